/*
 * Collects a name, a password typed twice and an ID number, checks them and sends them for
 * registration. onCreate binds the six views and creates the handler, then calls addListeners,
 * which needs both because it attaches watchers and click handlers to those views. Watchers on
 * three fields reschedule delayed checks on the shared handler. The ID watcher also stores the
 * result of AES.encode in idCheckResult, which submit compares before registering. After a
 * successful registration the WaitTimeInfo success listener gets the name, and the screen closes
 * one second later.
 */
package com.app.realname;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jzcq.mi.R;

import sdk.account.core.ui.AES;
import sdk.account.core.ui.PayCallback;
import sdk.account.core.ui.WaitTimeInfo;
import sdk.common.util.text.codec.AD;
import sdk.common.util.text.codec.TextDecoder;

public class RealNameActivity extends WaitTimeInfo {
    /**
     * Log tag; the name watcher uses it to log each edit.
     */
    public String TAG = TextDecoder.decode(new byte[]{}, 4);
    public ImageView backButton;
    public EditText nameInput;
    public EditText passwordInput;
    public EditText confirmPasswordInput;
    public EditText idNumberInput;
    public ImageView submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fbu);
        this.backButton = (ImageView) findViewById(R.id.aln);
        this.nameInput = (EditText) findViewById(R.id.a6c);
        this.passwordInput = (EditText) findViewById(R.id.yck);
        this.confirmPasswordInput = (EditText) findViewById(R.id.sl2);
        this.idNumberInput = (EditText) findViewById(R.id.ljg);
        this.submitButton = (ImageView) findViewById(R.id.tv_realname_login);
        // Created inside onCreate, so runnables posted to it, including the registration result
        // handling, run on the thread that runs onCreate.
        this.handler = new Handler();
        addListeners();
    }

    // Each watcher cancels its pending check and schedules it again while the input is still invalid.
    public final void addListeners() {
        this.nameInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                Log.i(RealNameActivity.this.TAG, TextDecoder.decode(new byte[]{}, 77) + s.toString().trim());
                // Removing before reposting keeps at most one pending name check, so fast typing
                // fires it only 3000 ms after the last edit.
                RealNameActivity.this.handler.removeCallbacks(RealNameActivity.this.nameChecker);
                if (!s.toString().trim().contains(TextDecoder.decode(new byte[]{}, 153))) {
                    RealNameActivity.this.handler.postDelayed(RealNameActivity.this.nameChecker, 3000);
                }
            }
        });
        this.confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                RealNameActivity.this.handler.removeCallbacks(RealNameActivity.this.confirmChecker);
                // Compares the untrimmed confirmation text with the untrimmed password, while
                // submit compares trimmed values.
                if (!RealNameActivity.this.passwordInput.getText().toString().equals(s.toString())) {
                    RealNameActivity.this.handler.postDelayed(RealNameActivity.this.confirmChecker, 3000);
                }
            }
        });
        this.idNumberInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                RealNameActivity.this.handler.removeCallbacks(RealNameActivity.this.idChecker);
                // Rewritten on every edit, so idCheckResult always matches the latest ID text, and
                // submit reads this value rather than encoding the field itself.
                RealNameActivity.this.idCheckResult = AES.encode(s.toString().trim());
                if (!RealNameActivity.this.idCheckResult.equals(TextDecoder.decode(new byte[]{}, 154))) {
                    RealNameActivity.this.handler.postDelayed(RealNameActivity.this.idChecker, 3000);
                }
            }
        });
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Fades the tapped view in from fully transparent over 300 ms, then closes the
                // screen.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f).setDuration(300).start();
                RealNameActivity.this.finish();
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f).setDuration(300).start();
                RealNameActivity.this.submit();
            }
        });
    }

    /**
     * Checks the fields in a fixed order and shows only the first failing message: empty name,
     * empty password, empty confirmation, empty ID, the name content check, the password match,
     * then the stored ID result. Registration starts only when every check passes.
     */
    public final void submit() {
        String name = this.nameInput.getText().toString().trim();
        if (name.length() == 0) {
            showMessage(AD.decode(new byte[]{}, 89));
            return;
        }
        String psw1 = this.passwordInput.getText().toString().trim();
        if (psw1.length() == 0) {
            showMessage(AD.decode(new byte[]{}, 199));
            return;
        }
        String psw2 = this.confirmPasswordInput.getText().toString().trim();
        if (psw2.length() == 0) {
            showMessage(AD.decode(new byte[]{}, 18));
            return;
        }
        String id = this.idNumberInput.getText().toString().trim();
        if (id.length() == 0) {
            showMessage(AD.decode(new byte[]{}, 215));
        } else if (!name.contains(AD.decode(new byte[]{}, 106))) {
            showMessage(TextDecoder.decode(new byte[]{}, 133));
        } else if (!psw1.equals(psw2)) {
            showMessage(AD.decode(new byte[]{}, 229));
        } else if (this.idCheckResult.equals(TextDecoder.decode(new byte[]{}, 187))) {
            // Kept in progressDialog so the callback can dismiss it once the result arrives.
            this.progressDialog = ProgressDialog.show(this, "", AD.decode(new byte[]{}, 243));
            PayCallback.getDownloader().register(name, psw1, id, new PayCallback.Callback() {
                @Override
                public void onResult(final int code, final String errorMessage, int amount) {
                    // Posting to the handler moves result handling onto the handler's thread,
                    // since the thread that calls onResult is not set by this code.
                    RealNameActivity.this.handler.post(new Runnable() {
                        public void run() {
                            RealNameActivity.this.progressDialog.dismiss();
                            // Code 0 means success; any other code shows a decoded prefix followed
                            // by errorMessage, and the screen stays open so the user can retry.
                            if (code == 0) {
                                RealNameActivity.this.showMessage(TextDecoder.decode(new byte[]{}, 33));
                                // The 1000 ms delay leaves the success message on screen before
                                // the listener receives the name and the activity finishes.
                                RealNameActivity.this.handler.postDelayed(new Runnable() {
                                    public void run() {
                                        WaitTimeInfo.listener.onSuccess(name);
                                        RealNameActivity.this.finish();
                                    }
                                }, 1000);
                                return;
                            }
                            RealNameActivity.this.showMessage(AD.decode(new byte[]{}, 141) + errorMessage);
                        }
                    });
                }
            });
        } else {
            showMessage(this.idCheckResult);
        }
    }
}
