/*
 * Copies one JSON object into a new nameBean from the keys "name_", "xing" (stored in xingshi),
 * "gender_", "score_", "birthday" and "birth_type". An absent key gives "" for text, 80 for score_
 * and 1 for birth_type.
 */
package com.raltelin.analysis.babyname.object;

import com.raltelin.analysis.babyname.bean.nameBean;

import org.json.JSONException;
import org.json.JSONObject;

public class nameBeanObject {
    public static nameBean createObjFromJsonObj(JSONObject _jsonObj) throws JSONException {
        nameBean _person = new nameBean();

        // A wrong-typed value throws here; the exception is printed and swallowed, so later fields
        // keep what the new bean already held, and the bean is still returned.
        try {
            _person.name_ = !(_jsonObj.has("name_")) ? "" : _jsonObj.getString("name_");
            _person.xingshi = !(_jsonObj.has("xing")) ? "" : _jsonObj.getString("xing");
            _person.gender_ = !(_jsonObj.has("gender_")) ? "" : _jsonObj.getString("gender_");
            _person.score_ = !(_jsonObj.has("score_")) ? 80 : _jsonObj.getInt("score_");
            _person.birthday_ = !(_jsonObj.has("birthday")) ? "" : _jsonObj.getString("birthday");
            _person.birth_type = !(_jsonObj.has("birth_type")) ? 1 : _jsonObj.getInt("birth_type");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _person;
    }
}
