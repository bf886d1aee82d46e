/*
 * Runs a redeem-code dialog. showCustomizeDialog builds a new Dialog from a layout, looks up its
 * input, prompt, progress bar and button, and gives the button the listener stored earlier. That
 * listener reads the code with getEditTextString and calls setLoading, setPromptText and setLoaded
 * around its request. Every view method except dismiss needs showCustomizeDialog to have run
 * first, because the view fields are null until then.
 */
package com.dalbevex.redeem.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalbevex.redeem.sdk.R;

/***
 * 自定义兑换框
 *
 */
public class RedeemDialog {

	private Dialog dialog;
	private EditText editText;
	private TextView promptText;
	private ProgressBar progressBar;
	private Button button;
	/**兑换按钮的点击监听**/
	private View.OnClickListener onClickListener;

	/***
	 * 设置兑换按钮的点击监听(显示时生效)
	 * @param listener
	 */
	public void dialogOnClickListener(View.OnClickListener listener) {
		// Read only when the dialog is shown. Setting it after showCustomizeDialog leaves the
		// current button's listener unchanged.
		onClickListener = listener;
	}

	/***
	 * 显示兑换框
	 * @param activity
	 */
	public void showCustomizeDialog(Activity activity) {
		// Each call builds a fresh Dialog and overwrites the fields, so dismiss() and the view
		// methods then act on the newest dialog.
		dialog = new Dialog(activity);
		// The no-title feature has to be requested before setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_customize);
		editText = (EditText) dialog.findViewById(R.id.edit_text);
		promptText = (TextView) dialog.findViewById(R.id.prompt_text);
		progressBar = (ProgressBar) dialog.findViewById(R.id.progress_bar);
		button = (Button) dialog.findViewById(R.id.button);
		button.setOnClickListener(onClickListener);
		dialog.findViewById(R.id.close_icon).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		dialog.show();
	}

	/***
	 * 获取输入的兑换码
	 * @return
	 */
	public String getEditTextString() {
		return editText.getText().toString();
	}

	/***
	 * 兑换中:显示进度,按钮不可点
	 */
	public void setLoading() {
		progressBar.setVisibility(View.VISIBLE);
		// This prompt stays after setLoaded, until setPromptText replaces it.
		promptText.setText("正在兑换,请稍候");
		button.setEnabled(false);
	}

	/***
	 * 兑换结束:隐藏进度,按钮可点
	 */
	public void setLoaded() {
		progressBar.setVisibility(View.GONE);
		button.setEnabled(true);
	}

	public void setPromptText(String text) {
		promptText.setText(text);
	}

	public void dismiss() {
		// Does nothing before the first show, or once the dialog is already gone.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
