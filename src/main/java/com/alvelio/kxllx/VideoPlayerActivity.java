/*
 * Builds its layout in code: a full-screen VideoView with a skip button over its top-right corner,
 * and no title bar. The video plays the app's raw opening_sound resource. The activity finishes on
 * a skip tap or when playback completes, whichever comes first.
 */
package com.alvelio.kxllx;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.alvelio.kxllx.uc.R;

/** Plays the opening video full screen; it finishes when the video ends or is skipped. */
public class VideoPlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, otherwise it
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		FrameLayout layout = new FrameLayout(this);
		VideoView video = new VideoView(this);
		// The video is added first, so the button added after it is drawn on top.
		layout.addView(video, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

		Button skip = new Button(this);
		skip.setBackgroundResource(R.drawable.btn_video_tiaoguo);
		skip.setText("跳过");
		layout.addView(skip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		setContentView(layout);

		skip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
		// An android.resource URI built from the package name and resource id lets VideoView open
		// the raw resource directly.
		video.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.opening_sound));
		video.start();
	}
}
