/*
 * Lists the phone's contacts ordered by their sort key and, on a tap, posts the chosen display
 * name to NamepkActivity's static handler. It closes itself when its own static handler gets
 * PHONEBOOK_BACK, which the name comparison screen sends after taking the name. The two screens
 * talk only through these public static handlers, so NamepkActivity's handler must already exist
 * before a row is tapped.
 */
package com.raltelin.analysis.babyname.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.raltelin.analysis.babyname.R;

/**
 * 通讯录：选一个联系人的名字交给名字PK
 */
public class PhoneBookMainActivity extends BaseActivity {
	/** 名字PK收到名字后发送，关闭通讯录 */
	public static final int PHONEBOOK_BACK = 311333;
	public static Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phonebook);
		// The static handler is replaced on every onCreate, so PHONEBOOK_BACK reaches only the
		// latest instance.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == PHONEBOOK_BACK) {
					finish();
				}
				return false;
			}
		});

		String[] columns = { ContactsContract.Contacts._ID, ContactsContract.Contacts.SORT_KEY_PRIMARY,
				ContactsContract.Contacts.DISPLAY_NAME };
		Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, columns, null, null,
				ContactsContract.Contacts.SORT_KEY_PRIMARY);
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(this, R.layout.contact_item, cursor,
				new String[] { columns[1], columns[2] }, new int[] { R.id.sort_key, R.id.name }, 0);
		ListView list = (ListView) findViewById(R.id.contacts_list_view);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item at a position is the adapter's cursor moved to that row, so the name is
				// read from it directly.
				Cursor c = (Cursor) parent.getItemAtPosition(position);
				String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
				NamepkActivity.handler.obtainMessage(NamepkActivity.PHONEBOOK_SUCCESS, name).sendToTarget();
			}
		});
	}
}
