/*
 * Builds and shows styled modal dialogs made of a title, either a text message or a custom view,
 * and one or two buttons. Builder constructors collect the content, button texts and
 * DialogInterface.OnClickListener callbacks; createShow, createDialogChangeCategory and
 * createShowGoogleAd then fill a layout from those fields, size the window with
 * CommUtil.getDialogWidth, make its background transparent and show the dialog.
 * setGoogleADInitialize must run before createShowGoogleAd, because it inflates the ad layout held
 * in layoutGoogleDialog, which the latter reuses. Each button click is forwarded to the stored
 * listener with the dialog itself and BUTTON_POSITIVE or BUTTON_NEGATIVE.
 */
package com.evmevex.videoclip.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.evmevex.videoclip.R;
import com.evmevex.videoclip.common.CommUtil;

/**
 * Adds no behaviour of its own to Dialog; the Builder methods create instances through the theme
 * constructor with R.style.Dialog.
 */
public class CommonDialog extends Dialog {
    /**
     *
     * @param context
     * @param theme
     */
    public CommonDialog(Context context, int theme) {
        // Used by every Builder create method so the dialog gets the R.style.Dialog theme.
        super(context, theme);
    }

    /**
     *
     * @param context
     */
    public CommonDialog(Context context) {
        super(context);
    }

    /**
     * Builder for common dialogs
     */
    public static class Builder {
        private Context context;
        private View contentView;
        /**
         * When not null, this text is shown and contentView is ignored by every create method, so
         * a Builder should set only one of the two.
         */
        private String message;
        private String title;
        /**
         * Together with negativeButtonText, this decides the layout in createShow and
         * createShowGoogleAd: both texts must pass CommUtil.isNotNullBlank to get the left/right
         * pair, otherwise a single centre button shows this text.
         */
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * Receives the dialog the button belongs to, so a listener can dismiss it or look up its
         * views; a null listener leaves the button without a click handler.
         */
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;

        private String btnConfirm = "";
        private String btnCancle = "";

        /**
         * constructor
         *
         * @param context
         * @param title
         * @param message
         */
        public Builder(Context context, String title, String message) {
            // Message dialog with one button: the confirm text comes from resources and the
            // default listener cancels the dialog, while negativeButtonText stays null.
            this.context = context;
            this.title = title;
            this.message = message;
            positiveButtonText = context.getResources().getString(R.string.CommonDialog_string_btnConfirm);
            positiveButtonClickListener = new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            };
        }

        /**
         * constructor
         *
         * @param context
         * @param title
         * @param message
         * @param positiveButtonText
         */
        public Builder(Context context, String title, String message, String positiveButtonText) {
            // Like the message-only constructor, but the caller supplies the button text; the
            // button still just cancels the dialog.
            this.context = context;
            this.title = title;
            this.message = message;
            this.positiveButtonText = positiveButtonText;
            positiveButtonClickListener = new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            };
        }

        /**
         * constructor
         *
         * @param context
         * @param title
         * @param contentView
         * @param positiveButtonText
         * @param positiveButtonClickListener
         */
        public Builder(Context context, String title, View contentView, String positiveButtonText,
                OnClickListener positiveButtonClickListener) {
            // The listener is stored as given, so a null listener gives a button that does nothing
            // when tapped.
            this.context = context;
            this.title = title;
            this.contentView = contentView;
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = positiveButtonClickListener;
        }

        /**
         * constructor
         *
         * @param context
         * @param title
         * @param contentView
         * @param positiveButtonText
         * @param negativeButtonText
         * @param positiveButtonClickListener
         * @param negativeButtonClickListener
         */
        public Builder(Context context, String title, View contentView, String positiveButtonText,
                String negativeButtonText, OnClickListener positiveButtonClickListener,
                OnClickListener negativeButtonClickListener) {
            // Two-button form with a custom view; every text and listener comes from the caller.
            this.context = context;
            this.title = title;
            this.contentView = contentView;
            this.positiveButtonText = positiveButtonText;
            this.negativeButtonText = negativeButtonText;
            this.positiveButtonClickListener = positiveButtonClickListener;
            this.negativeButtonClickListener = negativeButtonClickListener;
        }

        /**
         * constructor
         *
         * @param context
         * @param title
         * @param contentView
         * @param positiveButtonClickListener
         */
        public Builder(Context context, String title, View contentView,
                OnClickListener positiveButtonClickListener) {
            // Fills in both button texts from resources and makes the negative button cancel the
            // dialog, so createShow shows the two-button row as long as those resource strings are
            // not blank.
            this.context = context;
            this.title = title;
            this.contentView = contentView;
            this.positiveButtonText = context.getResources()
                    .getString(R.string.CommonDialog_string_btnConfirm);
            this.positiveButtonClickListener = positiveButtonClickListener;
            this.negativeButtonText = this.context.getResources()
                    .getString(R.string.CommonDialog_string_btnCancle);
            this.negativeButtonClickListener = new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            };
        }

        /**
         * constructor
         *
         * @param context
         * @param title
         * @param message
         * @param positiveButtonClickListener
         */
        public Builder(Context context, String title, String message,
                OnClickListener positiveButtonClickListener) {
            // Same defaults as the custom-view form above, but shows a text message: confirm runs
            // the caller's listener and cancel closes the dialog.
            this.context = context;
            this.title = title;
            this.message = message;
            this.positiveButtonText = context.getResources()
                    .getString(R.string.CommonDialog_string_btnConfirm);
            this.positiveButtonClickListener = positiveButtonClickListener;
            this.negativeButtonText = this.context.getResources()
                    .getString(R.string.CommonDialog_string_btnCancle);
            this.negativeButtonClickListener = new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            };
        }

        /**
         * constructor
         *
         * @param context
         * @param title
         * @param message
         * @param positiveButtonText
         * @param positiveButtonClickListener
         */
        public Builder(Context context, String title, String message, String positiveButtonText,
                OnClickListener positiveButtonClickListener) {
            // Single-button form; negativeButtonText stays null, so only the caller's listener
            // acts on the button.
            this.context = context;
            this.title = title;
            this.message = message;
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = positiveButtonClickListener;
        }

        /**
         * constructor
         *
         * @param context
         * @param title
         * @param contentView
         * @param positiveButtonText
         */

        public Builder(Context context, String title, View contentView, String positiveButtonText) {
            // Custom view with one button whose default listener only cancels the dialog.
            this.context = context;
            this.title = title;
            this.contentView = contentView;
            this.positiveButtonText = positiveButtonText;

            this.positiveButtonClickListener = new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            };
        }

        /**
         * constructor
         *
         * @param context
         * @param title
         * @param message
         * @param positiveButtonText
         * @param negativeButtonText
         * @param positiveButtonClickListener
         * @param negativeButtonClickListener
         */
        public Builder(Context context, String title, String message, String positiveButtonText,
                String negativeButtonText, OnClickListener positiveButtonClickListener,
                OnClickListener negativeButtonClickListener) {
            // Message form with both buttons fully supplied by the caller.
            this.context = context;
            this.title = title;
            this.message = message;
            this.positiveButtonText = positiveButtonText;
            this.negativeButtonText = negativeButtonText;
            this.positiveButtonClickListener = positiveButtonClickListener;
            this.negativeButtonClickListener = negativeButtonClickListener;
        }

        /**
         * constructor
         *
         * @param context
         * @param title
         * @param message
         * @param positiveButtonText
         * @param negativeButtonText
         * @param positiveButtonClickListener
         */
        public Builder(Context context, String title, String message, String positiveButtonText,
                String negativeButtonText, OnClickListener positiveButtonClickListener) {
            // The caller gives both texts and the positive action; the negative button falls back
            // to a listener that only cancels.
            this.context = context;
            this.title = title;
            this.message = message;
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = positiveButtonClickListener;
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = new OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            };
        }


        /**
         * Create common dialog
         *
         */
        public CommonDialog createShow() {
            // Inflates R.layout.commondialog_layout, fills title, content and buttons from the
            // Builder fields, then shows a non-cancelable dialog and returns it.
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.commondialog_layout, null);
            // Attaches the layout to the dialog's window before the window attributes and child
            // views are touched below.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Every step up to show() is inside this block; if one throws, the remaining steps are
            // skipped and the dialog is returned as it stands, possibly not shown.
            try {
                // The width is written into the window's attribute object before show(), so it
                // applies when the window is displayed.
                dialog.getWindow().getAttributes().width = CommUtil.getDialogWidth(context);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // dialog title
                ((TextView) layout.findViewById(R.id.id_tv_cmdialog_title)).setText(title);
                // dialog content
                if (message != null) {
                    ((TextView) layout.findViewById(R.id.id_tv_cmdialog_content)).setText(message);
                } else if (contentView != null) {
                    ((LinearLayout)layout.findViewById(R.id.id_ll_cmdialog_content)).removeAllViews();
                    ((LinearLayout) layout.findViewById(R.id.id_ll_cmdialog_content)).addView(contentView,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // check two button case or single button case
                LinearLayout ll2Button = layout.findViewById(R.id.id_ll_2btn);
                LinearLayout ll1Button = layout.findViewById(R.id.id_ll_1btn);
                Button btnLeft = layout.findViewById(R.id.id_btn_cmdialog_leftbtn);
                Button btnRight = layout.findViewById(R.id.id_btn_cmdialog_rightbtn);
                Button btnCenter = layout.findViewById(R.id.id_btn_cmdialog_centerbtn);
                // Example: with the constructor that takes a message and only a positive listener,
                // both texts come from resources, so the left button gets the cancel text and the
                // right button the confirm text.
                if (CommUtil.isNotNullBlank(positiveButtonText) && CommUtil.isNotNullBlank(negativeButtonText)) {
                    ll2Button.setVisibility(View.VISIBLE);
                    ll1Button.setVisibility(View.GONE);
                    if (positiveButtonClickListener != null) {
                        btnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passing the created dialog lets the default listeners'
                                // dialog.cancel() close this very dialog.
                                positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        });
                    }
                    if (negativeButtonClickListener != null) {
                        btnLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
                    }
                    // Texts are set whether or not listeners exist, so a button with a null
                    // listener still appears with its label.
                    btnLeft.setText(negativeButtonText);
                    btnRight.setText(positiveButtonText);
                } else {
                    // The single-button branch ignores negativeButtonText and
                    // negativeButtonClickListener entirely.
                    ll2Button.setVisibility(View.GONE);
                    ll1Button.setVisibility(View.VISIBLE);
                    if (positiveButtonClickListener != null) {
                        btnCenter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        });
                    }
                    // Example: the message-only constructor leaves the negative text null, so this
                    // centre button shows the confirm text and cancels the dialog when tapped.
                    btnCenter.setText(positiveButtonText);
                }

                dialog.setContentView(layout);
                // Back key and outside taps no longer close the dialog; Dialog.cancel() still
                // works, so the default button listeners can close it.
                dialog.setCancelable(false);
                dialog.show();


            } catch (Exception e) {
            }
            return dialog;
        }

        /**
         * Display Dialog change category
         *
         * @param txtHint
         *            hint of the input field; the soft keyboard is shown when it is not blank
         * @return the shown dialog
         */
        public CommonDialog createDialogChangeCategory(String txtHint) {
            // Shows an input dialog from R.layout.commoninputdialog_layout with title, content and
            // buttons; unlike createShow it has no try block, so failures reach the caller, and it
            // leaves the dialog at Dialog's default cancelable setting.
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.commoninputdialog_layout, null);
            dialog.addContentView(layout,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.getWindow().getAttributes().width = CommUtil.getDialogWidth(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // dialog title
            ((TextView)layout.findViewById(R.id.id_tv_cmdialog_title)).setText(title);
            // dialog content
            if (message != null) {
                ((TextView)layout.findViewById(R.id.id_tv_cmdialog_content)).setText(message);
            } else if (contentView != null) {
                ((LinearLayout)layout.findViewById(R.id.id_ll_cmdialog_content)).removeAllViews();
                ((LinearLayout)layout.findViewById(R.id.id_ll_cmdialog_content)).addView(contentView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            // set positive button
            if (positiveButtonText != null) {
                ((Button)layout.findViewById(R.id.id_btn_cmdialog_positivebtn)).setText(positiveButtonText);
                // A null text hides the positive button; a non-null text with a null listener
                // shows a button that does nothing.
                if (positiveButtonClickListener != null) {
                    ((Button)layout.findViewById(R.id.id_btn_cmdialog_positivebtn)).setOnClickListener(
                            new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.id_btn_cmdialog_positivebtn).setVisibility(View.GONE);
            }

            // set negative button
            if (negativeButtonText != null) {
                ((Button)layout.findViewById(R.id.id_btn_cmdialog_negativebtn)).setText(negativeButtonText);
                // There is no else branch here, so with null negativeButtonText the negative
                // button keeps whatever text and visibility the layout gives it.
                if (negativeButtonClickListener != null) {
                    ((Button)layout.findViewById(R.id.id_btn_cmdialog_negativebtn)).setOnClickListener(
                            new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            }

            // The typed text is not read in this method; a listener receives the dialog and can
            // look up R.id.id_et_cmdialog_input itself.
            if (CommUtil.isNotNullBlank(txtHint)) {
                EditText editText = layout.findViewById(R.id.id_et_cmdialog_input);
                editText.setHint(txtHint);
                // Asks the window to show the soft keyboard with the dialog, so typing can start
                // at once when a hint is given.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }

            // The layout was already added above; setContentView makes it the window's sole
            // content before show().
            dialog.setContentView(layout);
            dialog.show();
            return dialog;
        }

        /**
         * Holds the ad layout between calls: setGoogleADInitialize creates it once and each
         * createShowGoogleAd reuses the same view, so the same AdView and its loaded ad appear in
         * every ad dialog from this Builder.
         */
        private View layoutGoogleDialog;

        /**
         * Inflate the Google AdMob dialog layout and start loading its ad
         *
         */
        public void setGoogleADInitialize() {
            // Any failure is printed and swallowed; layoutGoogleDialog may then be null or hold a
            // layout whose ad never loads.
            try {
                layoutGoogleDialog = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                        inflate(R.layout.commondialog_googlead_layout, null);
                // Final so the initialization callback below can reach it.
                final AdView mAdView = layoutGoogleDialog.findViewById(R.id.id_dialog_googlead_native_ad);

                // Initialization runs asynchronously; the AdView becomes visible only when it
                // completes, while the ad request below is sent without waiting for it.
                MobileAds.initialize(context, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {
                        mAdView.setVisibility(View.VISIBLE);
                    }
                });

                // A default request with no targeting; loading starts now, before any dialog shows
                // the view.
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                // The listener is set after loadAd and every callback is empty, so load failures
                // or clicks have no effect on the dialog.
                mAdView.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                    }

                    @Override
                    public void onAdImpression() {
                    }

                    @Override
                    public void onAdLoaded() {
                    }

                    @Override
                    public void onAdOpened() {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /**
         * Create common dialog googleAD
         *
         */
        public CommonDialog createShowGoogleAd() {
            // Reuses the view inflated by setGoogleADInitialize; it is taken out of the dialog that
            // showed it before, so it can be added again.
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            // A View can have only one parent, and adding it while still attached elsewhere throws
            // IllegalStateException.
            if (layoutGoogleDialog.getParent() != null) {
                ((ViewGroup) layoutGoogleDialog.getParent()).removeView(layoutGoogleDialog);
            }

            // Reads layoutGoogleDialog directly, so setGoogleADInitialize must have run on this
            // Builder first.
            dialog.addContentView(layoutGoogleDialog, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // As in createShow, any exception from here on is swallowed and the dialog is
            // returned, possibly not shown.
            try {
                dialog.getWindow().getAttributes().width = CommUtil.getDialogWidth(context);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // dialog title
                ((TextView) layoutGoogleDialog.findViewById(R.id.id_tv_cmdialog_title)).setText(title);
                // dialog content
                if (message != null) {
                    ((TextView) layoutGoogleDialog.findViewById(R.id.id_tv_cmdialog_content)).setText(message);
                } else if (contentView != null) {
                    ((LinearLayout)layoutGoogleDialog.findViewById(R.id.id_ll_cmdialog_content)).removeAllViews();
                    ((LinearLayout)layoutGoogleDialog.findViewById(R.id.id_ll_cmdialog_content)).addView(contentView,
                            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // check two button case or single button case
                LinearLayout ll2Button = layoutGoogleDialog.findViewById(R.id.id_ll_2btn);
                LinearLayout ll1Button = layoutGoogleDialog.findViewById(R.id.id_ll_1btn);
                Button btnLeft = layoutGoogleDialog.findViewById(R.id.id_btn_cmdialog_leftbtn);
                Button btnRight = layoutGoogleDialog.findViewById(R.id.id_btn_cmdialog_rightbtn);
                Button btnCenter = layoutGoogleDialog.findViewById(R.id.id_btn_cmdialog_centerbtn);
                // Same button rule as createShow: both texts must pass CommUtil.isNotNullBlank for
                // the left/right pair, otherwise the centre button shows the positive text.
                if (CommUtil.isNotNullBlank(positiveButtonText) && CommUtil.isNotNullBlank(negativeButtonText)) {
                    ll2Button.setVisibility(View.VISIBLE);
                    ll1Button.setVisibility(View.GONE);
                    if (positiveButtonClickListener != null) {
                        btnRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Click handlers are replaced on every call, so each handler acts
                                // on the newest dialog that holds the shared layout.
                                positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        });
                    }
                    if (negativeButtonClickListener != null) {
                        btnLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
                    }
                    btnLeft.setText(negativeButtonText);
                    btnRight.setText(positiveButtonText);
                } else {
                    // With one button, the negative text and listener are ignored.
                    ll2Button.setVisibility(View.GONE);
                    ll1Button.setVisibility(View.VISIBLE);
                    if (positiveButtonClickListener != null) {
                        btnCenter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            }
                        });
                    }
                    btnCenter.setText(positiveButtonText);
                }

                // Makes the reused layout the window's sole content, then shows it as
                // non-cancelable, so only a button listener can close it.
                dialog.setContentView(layoutGoogleDialog);
                dialog.setCancelable(false);
                dialog.show();
            } catch (Exception e) {
            }
            return dialog;
        }
    }
}
