/*
 * Stand-in for the ZBar QR scanner (camera and native decoder), not rebuilt: the scan screen,
 * with no camera behind it.
 */
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("扫描二维码");
		setContentView(text);
	}
}
