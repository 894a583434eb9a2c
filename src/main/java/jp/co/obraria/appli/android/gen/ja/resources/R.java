package jp.co.obraria.appli.android.gen.ja.resources;

public final class R {

    private R() {    }
    public static final class bool {

        private bool() {
        }
        public static final int LIB_FCM_IS_UNITY = 0x7f020000;
    }
    public static final class drawable {

        private drawable() {
        }
        public static final int bg_color = 0x7f050001;
        public static final int large_icon = 0x7f050017;
        public static final int local_notification_icon = 0x7f050018;
        public static final int small_icon = 0x7f050025;
    }
    public static final class id {

        private id() {
        }
        public static final int lib_gcm_agreement_agree_button = 0x7f060012;
        public static final int lib_gcm_agreement_decline_button = 0x7f060013;
        public static final int lib_gcm_agreement_progress = 0x7f060014;
        public static final int lib_gcm_agreement_webview_agreement = 0x7f060015;
        public static final int lib_gcm_agreement_webview_frame = 0x7f060016;
        public static final int webView1 = 0x7f060026;
    }
    public static final class layout {

        private layout() {
        }
        public static final int lib_fcm_agreement_dialog = 0x7f080000;
        public static final int lib_fcm_custom_push_dialog = 0x7f080001;
    }
    public static final class string {

        private string() {
        }
        public static final int LIB_FCM_DIALOG_AGREE = 0x7f0a0000;
        public static final int LIB_FCM_DIALOG_DECLINE = 0x7f0a0001;
        public static final int LIB_FCM_DIALOG_TITLE = 0x7f0a0002;
        public static final int LIB_FCM_DIALOG_WARNING_BODY = 0x7f0a0003;
        public static final int LIB_FCM_DIALOG_WARNING_INSTALL = 0x7f0a0004;
        public static final int LIB_FCM_DIALOG_WARNING_PENDING = 0x7f0a0005;
        public static final int LIB_FCM_DIALOG_WARNING_REJECT = 0x7f0a0006;
        public static final int LIB_FCM_DIALOG_WARNING_TITLE = 0x7f0a0007;
        public static final int LIB_FCM_GOOGLE_ACCOUNT_MISSING_INFO = 0x7f0a0008;
        public static final int LIB_FCM_PREF_CATEGORY1_TITLE = 0x7f0a0009;
        public static final int LIB_FCM_PREF_CATEGORY2_TITLE = 0x7f0a000a;
        public static final int LIB_FCM_PREF_CATEGORY3_TITLE = 0x7f0a000b;
        public static final int LIB_FCM_PREF_KEY_CUSTOMIZEd = 0x7f0a000c;
        public static final int LIB_FCM_PREF_KEY_DOES_INCLUDE_SANDBOX = 0x7f0a000d;
        public static final int LIB_FCM_PREF_KEY_DOES_INCLUDE_SANDBOX_SUMMARY_FALSE = 0x7f0a000e;
        public static final int LIB_FCM_PREF_KEY_DOES_INCLUDE_SANDBOX_SUMMARY_TURE = 0x7f0a000f;
        public static final int LIB_FCM_PREF_KEY_DOES_INCLUDE_SANDBOX_TITLE = 0x7f0a0010;
        public static final int LIB_FCM_PREF_KEY_IS_NORMAL = 0x7f0a0011;
        public static final int LIB_FCM_PREF_KEY_IS_NORMAL_SUMMARY_FALSE = 0x7f0a0012;
        public static final int LIB_FCM_PREF_KEY_IS_NORMAL_SUMMARY_TURE = 0x7f0a0013;
        public static final int LIB_FCM_PREF_KEY_IS_NORMAL_TITLE = 0x7f0a0014;
        public static final int LIB_FCM_PREF_KEY_IS_TESTING = 0x7f0a0015;
        public static final int LIB_FCM_PREF_KEY_IS_TESTING_SUMMARY_FALSE = 0x7f0a0016;
        public static final int LIB_FCM_PREF_KEY_IS_TESTING_SUMMARY_TURE = 0x7f0a0017;
        public static final int LIB_FCM_PREF_KEY_IS_TESTING_TITLE = 0x7f0a0018;
        public static final int LIB_FCM_PREF_KEY_WILLPLAYSOUND = 0x7f0a0019;
        public static final int LIB_FCM_PREF_KEY_WILLPLAYSOUND_SUMMARY = 0x7f0a001a;
        public static final int LIB_FCM_PREF_KEY_WILLPLAYSOUND_TITLE = 0x7f0a001b;
        public static final int LIB_FCM_PREF_KEY_WILLSENDNOTIFICATION = 0x7f0a001c;
        public static final int LIB_FCM_PREF_KEY_WILLSENDNOTIFICATION_TITLE = 0x7f0a001d;
        public static final int LIB_FCM_PREF_KEY_WILLVIBRATE = 0x7f0a001e;
        public static final int LIB_FCM_PREF_KEY_WILLVIBRATE_SUMMARY = 0x7f0a001f;
        public static final int LIB_FCM_PREF_KEY_WILLVIBRATE_TITLE = 0x7f0a0020;
        public static final int LIB_GCM_SENDERID = 0x7f0a0021;
    }
    public static final class style {

        private style() {
        }
        public static final int fcm_AppBaseTheme = 0x7f0b000b;
        public static final int fcm_AppTheme = 0x7f0b000c;
        public static final int gcm_Translucent = 0x7f0b000d;
        public static final int gency_AppTheme = 0x7f0b000e;
        public static final int gency_Translucent = 0x7f0b000f;
    }
    public static final class xml {

        private xml() {
        }
        public static final int lib_fcm_prefs = 0x7f0d0000;
    }
}
