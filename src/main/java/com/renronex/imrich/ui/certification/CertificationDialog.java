/*
 * Runs a phone-number verification popup that talks to the server through the Client singleton.
 * show() registers this object as an observer and requests the saved auth state. handleEvent()
 * then reacts to replies by the same codes used to send the requests: 9728 refills the number and
 * may resume a countdown, 9729 starts the resend countdown, and 9730 closes the popup with a
 * success message. Button clicks check input lengths before sending. init() must run before show()
 * or close(), because both touch the views it creates.
 */
package com.renronex.imrich.ui.certification;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renronex.imrich.base.Client;
import com.renronex.imrich.event.IObserver;
import com.renronex.imrich.info.task.MobileAuthInfo;
import com.renronex.imrich.info.task.MobileAuthUIInfo;
import com.renronex.imrich.szfy.yxd80.hp.R;
import com.renronex.imrich.ui.manager.LanguageXmlMgr;
import com.renronex.imrich.ui.manager.PopupViewMgr;
import com.renronex.imrich.ui.manager.ResMgr;
import com.renronex.imrich.ui.popup.IPopupView;

import java.util.HashMap;
import java.util.Map;

public class CertificationDialog extends IPopupView implements IObserver {
    private EditText _numberEtt;
    private EditText _verificationEtt;
    private Button _obtainBtn;
    private Button _verificationBtn;
    private TextView _waitTvw;
    /**
     * Copied from mobileAuthUIInfo.Num on event 9728, and only num[0] is read, as the exact phone
     * length required. It stays null until that reply arrives, so obtaining a code before then
     * only shows a warning.
     */
    private int[] num;
    /**
     * At most one timer runs at a time: setRefreshTime cancels the old one before starting a new
     * one, and close cancels it.
     */
    private CountDownTimer _countdownTimer;
    private View _view;
    public View getView() {
        return _view;
    }

    public void init(final Context context, int width, int height) {
        _view = LayoutInflater.from(context).inflate(R.layout.certification_dialog_view, null, false);
        _obtainBtn = (Button) _view.findViewById(R.id.obtainBtn);
        _verificationBtn = (Button) _view.findViewById(R.id.verificationBtn);
        _numberEtt = (EditText)_view.findViewById(R.id.numberEtt);
        _verificationEtt = (EditText)_view.findViewById(R.id.verificationEtt);
        _waitTvw = (TextView) _view.findViewById(R.id.wait);
        setEventListener();
    }

    //设置事件监听
    private void setEventListener() {
        _obtainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发起请求获取验证码
                obtainInfoManage();
            }
        });
        _verificationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发起请求核对验证码
                authInfoManage();
            }
        });
    }

    // 发起认证信息请求
    public void sendAuthInfoRequest() {
        // Sends no parameters; the reply comes back to handleEvent as event 9728 and triggers
        // showRecordNumber.
        Client.getInstance().sendRequestWithWaiting(9728,"MissionUI.MobileAuthUI",null);
    }

    // 获取验证码管理
    public void obtainInfoManage() {
        String number = null;
        // With num[0] = 11, only input of exactly 11 characters is sent; 10 or 12 characters gets
        // the number warning instead.
        if (num != null && _numberEtt.getText() != null && _numberEtt.getText().length() == num[0]) {
            number = _numberEtt.getText().toString();
            sendObtainInfo(number);
        } else {
            PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.certification_number_popup),2);
        }
    }
    // 获取验证码
    private void sendObtainInfo(String number) {
        Map<String, String> obj = new HashMap<String, String>();
        obj.put("Mobile", number);
        // The reply arrives as event 9729, which hides the obtain button and starts the resend
        // countdown.
        Client.getInstance().sendRequestWithWaiting(9729,"MissionUI.MobileAuth",obj);
    }

    // 验证管理
    private void authInfoManage() {
        String authCode = null;
        // Only a code of exactly six characters is accepted; any other length shows the
        // verification warning and sends nothing.
        if (_verificationEtt.getText() != null && _verificationEtt.getText().length() == 6) {
            // Asks for fresh auth state first, then checks the code against the state currently
            // held by the Client.
            sendAuthInfoRequest();
            authCode = _verificationEtt.getText().toString();
            sendAuthInfo(authCode);
        } else {
            PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.certification_verification),2);
        }
    }

    // 核对验证码
    private void sendAuthInfo(String authCode) {

        MobileAuthUIInfo mobileAuthUIInfo = Client.getInstance().mobileAuthUIInfo;
        // If no auth state has been received, nothing is sent and no message is shown.
        if (mobileAuthUIInfo != null) {
            MobileAuthUIInfo.CfgInfo cfg = mobileAuthUIInfo.getCfgInfo();
            MobileAuthUIInfo.RecordUiInfo recordUiInfo = mobileAuthUIInfo.getRecordUiInfo();
            // (如果 验证的玩家填写的次数+1 >= 策划设定次数)
            if (recordUiInfo.ETimes >= cfg.ErrorTimes - 1) {
                PopupViewMgr.getInstance().showMessage(LanguageXmlMgr.getXmlTextValue(R.string.certification_error_info, new String[] { "" + cfg.ErrorTimes }),2);
            } else {
                Map<String, String> obj = new HashMap<String, String>();
                obj.put("Code", authCode);
                Client.getInstance().sendRequestWithWaiting(9730,"MissionUI.checkAuthCode",obj);

            }

        }
    }

    @Override
    public void show() {
        // Registering before the request lets the 9728 reply reach handleEvent.
        Client.getInstance().registerObserver(this);
        sendAuthInfoRequest();
    }

    @Override
    public void close() {
        Client.getInstance().unRegisterObserver(this);
        // The obtain button and wait text are restored only while a countdown is active; the wait
        // text is cleared in every case.
        if (_countdownTimer != null) {
            _countdownTimer.cancel();
            _countdownTimer = null;
            _obtainBtn.setVisibility(View.VISIBLE);
            _waitTvw.setVisibility(View.GONE);
        }
        _waitTvw.setText("");
    }

    @Override
    public void handleEvent(int iEvent, int iResultCode, Object aData) {
        switch (iEvent) {
            // 手机认证信息
            case 9728: {
                //显示之前填写的手机号和时间等
                showRecordNumber();
                break;
            }
            //获取验证码请求
            case 9729: {

                waitManage();
                break;

            }
            //核对验证码请求
            case 9730: {
                // Closes the top popup window before showing the success message, so the result
                // appears once the dialog is gone.
                PopupViewMgr.getInstance().closeTopWindow();
                PopupViewMgr.getInstance().showMessage(ResMgr.getInstance().getString(R.string.certification_verification_success),1);
                break;
            }
            default:
                break;
        }
    }

    //获取验证码之后处理
    private void waitManage() {
        _obtainBtn.setVisibility(View.GONE);
        _waitTvw.setVisibility(View.VISIBLE);
        // ST from the latest obtain reply sets the countdown length in seconds.
        MobileAuthInfo mobileAuthInfo = Client.getInstance().mobileAuthInfo;
        if (mobileAuthInfo != null) {
            MobileAuthInfo.RecordInfo recordInfo = mobileAuthInfo.getRecordInfo();
            // 设置刷新时间
            setRefreshTime(recordInfo.ST);
        }
    }

    // 设置获取验证码到下次可以获取验证码所需要的时间
    private void setRefreshTime(final int time) {
        if (_countdownTimer != null) {
            _countdownTimer.cancel();
            _countdownTimer = null;
        }
        // Seconds become milliseconds with a one-second tick, so ST = 60 gives a 60000 ms
        // countdown.
        _countdownTimer = new CountDownTimer(time * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                if (millisUntilFinished != 0) {
                    // 你还需要xxx秒  才能获取验证码提示
                    _waitTvw.setText(LanguageXmlMgr.getXmlTextValue(R.string.certification_wait_prompt, new String[] { millisUntilFinished / 1000 + "" }));
                }
            }

            // Reverses waitManage's swap so a new code can be requested.
            public void onFinish() {
                _obtainBtn.setVisibility(View.VISIBLE);
                _waitTvw.setVisibility(View.GONE);
            }
        }.start();

    }

    // 如果请求之前有填写手机号就显示,没有就显示输入框
    private void showRecordNumber() {

        MobileAuthUIInfo mobileAuthUIInfo = Client.getInstance().mobileAuthUIInfo;
        if (mobileAuthUIInfo != null) {
            MobileAuthUIInfo.RecordUiInfo recordUiInfo = mobileAuthUIInfo.getRecordUiInfo();
            // Refreshed on every 9728 reply, so the required phone length follows the latest
            // server data.
            num = mobileAuthUIInfo.Num;
            // 如果之前有填写手机号
            if (recordUiInfo.Mobile != null) {
                _numberEtt.setText(recordUiInfo.Mobile);
            }
            // A nonzero ST means an earlier countdown is still running, so it resumes here; at
            // zero the obtain button stays as it is.
            if (recordUiInfo.ST != 0) {
                _obtainBtn.setVisibility(View.GONE);
                _waitTvw.setVisibility(View.VISIBLE);
                setRefreshTime(recordUiInfo.ST);
            }
            _numberEtt.setHint(ResMgr.getInstance().getString(R.string.certification_number));
        }
    }
}
