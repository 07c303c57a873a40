// Stand-in for the iOS-style dialog library's MyAlertDialog (com.zf.iosdialog.widget): only the
// members this app calls; a plain Dialog with its views built in code.
package com.zf.iosdialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An alert with a title, a content view and up to two buttons. A button runs its listener and then
 * closes the dialog.
 */
public class MyAlertDialog {

	private final Context context;
	private Dialog dialog;
	private TextView titleView;
	private FrameLayout contentLayout;
	private Button negativeButton;
	private Button positiveButton;

	public MyAlertDialog(Context context) {
		this.context = context;
	}

	public MyAlertDialog builder() {
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		titleView = new TextView(context);
		titleView.setTextColor(Color.BLACK);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(padding, padding, padding, padding);
		titleView.setVisibility(View.GONE);
		root.addView(titleView);

		contentLayout = new FrameLayout(context);
		root.addView(contentLayout);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		negativeButton = button(buttons);
		positiveButton = button(buttons);
		root.addView(buttons);

		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		return this;
	}

	public MyAlertDialog setTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}

	public MyAlertDialog setView(View view) {
		contentLayout.removeAllViews();
		contentLayout.addView(view);
		return this;
	}

	public MyAlertDialog setNegativeButton(String text, View.OnClickListener listener) {
		bind(negativeButton, text, listener);
		return this;
	}

	public MyAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
		bind(positiveButton, text, listener);
		return this;
	}

	public void show() {
		dialog.show();
	}

	private Button button(LinearLayout parent) {
		Button button = new Button(context);
		button.setVisibility(View.GONE);
		parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	private void bind(Button button, String text, final View.OnClickListener listener) {
		button.setText(text);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onClick(v);
				}
				dialog.dismiss();
			}
		});
	}
}
