/*
 * Drives a real-name registration screen: onCreate binds the form views and an inherited handler,
 * then setupListeners attaches delayed field checks, back and register button handlers, and the
 * clickable agreement links. Each text watcher cancels its pending check task and reposts it 3000
 * ms after the latest edit, so only one check per field is queued at a time. The back and register
 * buttons both need the agreement box ticked, and offer a dialog to tick it first. submit
 * validates the fields in a fixed order, calls AccountManager.register, and on the callback paces
 * its messages through the shared handler before reporting the new name to DownloadInfo.listener
 * and finishing.
 */
package com.account;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jzcq.mi.R;

import gamesdk.core.util.text.codec.StringDecoder;
import gamesdk.core.util.text.codec.TextDecoder;
import gamesdk.platform.account.ui.AccountManager;
import gamesdk.platform.account.ui.DownloadInfo;
import gamesdk.platform.account.ui.InputValidator;
import gamesdk.platform.web.page.agreement.AgreementHelper;

public class RealNameRegisterActivity extends DownloadInfo {

    /**
     * Log tag used only by the name watcher's Log.i call.
     */
    public String logTag = StringDecoder.decode(new byte[]{}, 174);

    public EditText nameInput;
    public EditText passwordInput;
    public EditText confirmInput;
    public EditText idNumberInput;
    public EditText phoneInput;
    public ImageView registerButton;
    public ImageView backButton;
    public TextView agreementText;
    public CheckBox agreementCheckBox;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before any findViewById, or every lookup below returns null
        // and the casts and listener calls fail.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ypg);

        backButton = (ImageView) findViewById(R.id.aln);
        nameInput = (EditText) findViewById(R.id.a6c);
        passwordInput = (EditText) findViewById(R.id.yck);
        confirmInput = (EditText) findViewById(R.id.sl2);
        idNumberInput = (EditText) findViewById(R.id.tso);
        phoneInput = (EditText) findViewById(R.id.ljg);
        registerButton = (ImageView) findViewById(R.id.tv_realname_register);
        agreementText = (TextView) findViewById(R.id.tv_agreement);
        agreementCheckBox = (CheckBox) findViewById(R.id.bkl);
        // The handler must exist before setupListeners, because every watcher and the register
        // callback post to it.
        handler = new Handler();

        setupListeners();
    }

    public final void setupListeners() {
        // Each field is re-checked 3 s after the last edit
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable editable) {
                Log.i(logTag, StringDecoder.decode(new byte[]{}, 130) + editable.toString().trim());
                handler.removeCallbacks(nameCheckTask);
                String value = editable.toString().trim();
                // The check is queued only when the trimmed name lacks the decoded marker; a name
                // containing it leaves nothing pending.
                if (!value.contains(TextDecoder.decode(new byte[]{}, 232))) {
                    handler.postDelayed(nameCheckTask, 3000);
                }
            }
        });

        confirmInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable editable) {
                handler.removeCallbacks(confirmCheckTask);
                String pwd = passwordInput.getText().toString();
                String value = editable.toString();
                if (!pwd.equals(value)) {
                    handler.postDelayed(confirmCheckTask, 3000);
                }
            }
        });

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable editable) {
                handler.removeCallbacks(phoneCheckTask);
                pendingCode = InputValidator.validatePhone(editable.toString().trim());
                // Any result other than the decoded value counts as a problem and queues
                // phoneCheckTask after 3000 ms.
                if (!pendingCode.equals(TextDecoder.decode(new byte[]{}, 160))) {
                    handler.postDelayed(phoneCheckTask, 3000);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fades the pressed view from transparent to opaque over 300 ms as click feedback;
                // the click is handled at once, without waiting for the animation.
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f).setDuration(300).start();
                // With the box unticked, a non-cancelable dialog appears: the neutral button only
                // closes it and keeps the screen open, while the positive button ticks the box and
                // then finishes the activity.
                if (!RealNameRegisterActivity.this.agreementCheckBox.isChecked()) {
                    new AlertDialog.Builder(RealNameRegisterActivity.this)
                            .setTitle(StringDecoder.decode(new byte[]{}, 82))
                            .setMessage(StringDecoder.decode(new byte[]{}, 196))
                            .setCancelable(false)
                            .setNeutralButton(StringDecoder.decode(new byte[]{}, 214), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(TextDecoder.decode(new byte[]{}, 192), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    RealNameRegisterActivity.this.agreementCheckBox.setChecked(true);
                                    dialog.dismiss();
                                    RealNameRegisterActivity.this.finish();
                                }
                            })
                            .create().show();
                } else {
                    RealNameRegisterActivity.this.finish();
                }
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f).setDuration(300).start();
                // Same gate as the back button, but here the positive choice ticks the box and
                // then runs submit. A ticked box skips the dialog and submits directly.
                if (!RealNameRegisterActivity.this.agreementCheckBox.isChecked()) {
                    new AlertDialog.Builder(RealNameRegisterActivity.this)
                            .setTitle(StringDecoder.decode(new byte[]{}, 42))
                            .setMessage(TextDecoder.decode(new byte[]{}, 216))
                            .setCancelable(false)
                            .setNeutralButton(StringDecoder.decode(new byte[]{}, 230), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton(TextDecoder.decode(new byte[]{}, 7), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    RealNameRegisterActivity.this.agreementCheckBox.setChecked(true);
                                    dialog.dismiss();
                                    RealNameRegisterActivity.this.submit();
                                }
                            })
                            .create().show();
                } else {
                    RealNameRegisterActivity.this.submit();
                }
            }
        });

        // Must run after agreementText is bound in onCreate, since it reads and rewrites that
        // view's text.
        setupAgreementLinks();
    }

    public final void setupAgreementLinks() {
        // Rebuilds the view's current text as a spannable copy so that click spans can be attached
        // to parts of it.
        SpannableStringBuilder spannable = new SpannableStringBuilder(agreementText.getText().toString());
        ClickableSpan servicePolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementHelper.getInstance().showServiceAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };

        ClickableSpan privacyPolicySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementHelper.getInstance().showPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.RED);
            }
        };

        // Fixed character ranges of the two links inside the agreement text
        spannable.setSpan(servicePolicySpan, 6, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(privacyPolicySpan, 11, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setText(spannable);
    }

    public final void submit() {
        // Fields are checked in screen order, and the first empty trimmed field shows its own
        // message and stops; an all-blank form reports only the name.
        String name = nameInput.getText().toString().trim();
        if (name.length() == 0) {
            showMessage(TextDecoder.decode(new byte[]{}, 35));
            return;
        }

        String password = passwordInput.getText().toString().trim();
        if (password.length() == 0) {
            showMessage(StringDecoder.decode(new byte[]{}, 221));
            return;
        }

        String confirm = confirmInput.getText().toString().trim();
        if (confirm.length() == 0) {
            showMessage(TextDecoder.decode(new byte[]{}, 118));
            return;
        }

        String idNumber = idNumberInput.getText().toString().trim();
        if (idNumber.length() == 0) {
            showMessage(StringDecoder.decode(new byte[]{}, 211));
            return;
        }

        String phone = phoneInput.getText().toString().trim();
        if (phone.length() == 0) {
            showMessage(TextDecoder.decode(new byte[]{}, 20));
            return;
        }

        // After the emptiness checks, the order is: the name must contain the decoded marker, then
        // the password must match the confirmation, then pendingCode must equal the decoded value.
        // Each failure shows one message and returns before any network call.
        if (!name.contains(TextDecoder.decode(new byte[]{}, 69))) {
            showMessage(StringDecoder.decode(new byte[]{}, 230));
            return;
        }

        if (!password.equals(confirm)) {
            showMessage(StringDecoder.decode(new byte[]{}, 34));
            return;
        }

        if (!pendingCode.equals(TextDecoder.decode(new byte[]{}, 12))) {
            // The validator's own result text is shown as the message here.
            showMessage(pendingCode);
            return;
        }

        // The progress dialog is stored in an inherited field so that the callback can dismiss it;
        // it is shown just before register is called.
        progressDialog = ProgressDialog.show(this, "", TextDecoder.decode(new byte[]{}, 68));
        AccountManager.getInstance().register(name, password, idNumber, phone, new AccountManager.RegisterCallback() {
            @Override
            public void onResult(final int result, final String message, final int extra) {
                // The dialog is dismissed as soon as the callback arrives, before any message
                // appears.
                RealNameRegisterActivity.this.progressDialog.dismiss();

                RealNameRegisterActivity.this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A result of 0 counts as success; any other code shows a decoded prefix
                        // followed by the server's message, and the screen stays open so the user
                        // can retry.
                        if (result == 0) {
                            RealNameRegisterActivity.this.showMessage(StringDecoder.decode(new byte[]{}, 174));
                            // On success the message appears 1000 ms after the callback; a second
                            // 1000 ms later the listener gets the trimmed name and the activity
                            // finishes, about 2000 ms after the callback.
                            RealNameRegisterActivity.this.handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DownloadInfo.listener.onRegistered(name);
                                    RealNameRegisterActivity.this.finish();
                                }
                            }, 1000);
                        } else {
                            RealNameRegisterActivity.this.showMessage(TextDecoder.decode(new byte[]{}, 80) + message);
                        }
                    }
                }, 1000);
            }
        });
    }
}
