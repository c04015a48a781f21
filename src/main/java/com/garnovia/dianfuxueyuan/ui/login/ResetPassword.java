/*
 * Final step of password recovery: the user types a new password twice, and resetOk sends it with
 * the phone number and verification code that initView reads from shared preferences. A shared
 * TextWatcher keeps both entries and their non-empty flags current. resetOk checks emptiness, then
 * equality, then the isPassWord test, in that order, before starting a progress dialog and calling
 * LoginUtils.forgotPasswordOk.
 */
package com.garnovia.dianfuxueyuan.ui.login;

import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.garnovia.dianfuxueyuan.R;
import com.garnovia.dianfuxueyuan.http.login.LoginUtils;
import com.garnovia.dianfuxueyuan.untils.DataHelper;
import com.garnovia.dianfuxueyuan.untils.UiUtils;
import com.jaydenxiao.common.base.BaseActivity;

public class ResetPassword extends BaseActivity {

	@Bind(R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.reset_btn)
	Button reset_btn;
	@Bind(R.id.reset_edt_password1)
	EditText reset_edt_password1;
	@Bind(R.id.reset_edt_password2)
	EditText reset_edt_password2;
	@Bind(R.id.reset_img_password1_close)
	ImageView reset_img_password1_close;
	@Bind(R.id.reset_img_password2_close)
	ImageView reset_img_password2_close;

	/**
	 * loginName and code are read once in initView, from the phoneNumber and passwordCode keys;
	 * the two password strings are rewritten by the watcher on each edit.
	 */
	private String loginName, code, newPassword, confirmPassword;
	private boolean hasNewPassword, hasConfirmPassword;

	@Override
	public int getLayoutId() {
		return R.layout.reset_password;
	}

	@Override
	public void initPresenter() {
	}

	@Override
	public void initView() {
		setPagersMargin2(toolbar);
		//toolbar点击事件
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (Build.VERSION.SDK_INT >= 21) {
					finishAfterTransition();
				} else {
					finish();
				}
			}
		});
		//密码1监听
		reset_edt_password1.addTextChangedListener(mTextWatcher);
		//密码2监听
		reset_edt_password2.addTextChangedListener(mTextWatcher);
		//读取本地保存的手机号和验证码
		loginName = DataHelper.getStringSF(mContext, "phoneNumber");
		code = DataHelper.getStringSF(mContext, "passwordCode");
	}

	/**
	 * Serves both fields, so any edit recomputes both flags and strings. It only ever shows the
	 * clear icons, and the clear methods are what hide them.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// The flags test the raw length while newPassword and
			// confirmPassword are trimmed. Spaces alone pass the empty checks.
			hasNewPassword = (reset_edt_password1.getText().length() > 0);
			hasConfirmPassword = (reset_edt_password2.getText().length() > 0);
			newPassword = reset_edt_password1.getText().toString().trim();
			confirmPassword = reset_edt_password2.getText().toString().trim();
			if (hasNewPassword) {
				reset_img_password1_close.setVisibility(View.VISIBLE);
			}
			if (hasConfirmPassword) {
				reset_img_password2_close.setVisibility(View.VISIBLE);
			}
		}
	};

	//清空密码
	@OnClick(R.id.reset_img_password1_close)
	public void clearPassWord1() {
		// Clearing fires the watcher, which resets hasNewPassword to false and newPassword to
		// empty.
		reset_edt_password1.getText().clear();
		reset_img_password1_close.setVisibility(View.GONE);
	}
	@OnClick(R.id.reset_img_password2_close)
	public void clearPassWord2() {
		reset_edt_password2.getText().clear();
		reset_img_password2_close.setVisibility(View.GONE);
	}
	//完成
	@OnClick(R.id.reset_btn)
	public void resetOk() {
		// Example: "abc12345" and "abc1234" are both non-empty, so the equality check stops them
		// with the mismatch prompt. Identical entries then reach the isPassWord check, where a
		// true result shows the format prompt instead of sending.
		if (!hasNewPassword & !hasConfirmPassword) {
			UiUtils.makeText("请输入新密码和新密码确认");
		} else if (!hasNewPassword) {
			UiUtils.makeText("请输入新密码");
		} else if (!hasConfirmPassword) {
			UiUtils.makeText("请输入新密码确认");
		} else if (!newPassword.equals(confirmPassword)) {
			UiUtils.makeText("两次密码不一致");
		}else if(UiUtils.isPassWord(newPassword)) {
			UiUtils.makeText("密码为8-30位数字或字母组合");
		}else {
			startProgressDialog();
			// Only newPassword is sent. confirmPassword is used only for the match check above.
			LoginUtils.forgotPasswordOk(loginName,newPassword,code,2,this);
		}
	}
}
