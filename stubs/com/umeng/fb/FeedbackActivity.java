/* Stand-in for Umeng feedback's screen (a feedback server): a box to write in, sent nowhere. */
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

public class FeedbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EditText text = new EditText(this);
		text.setHint("意见反馈");
		setContentView(text);
	}
}
