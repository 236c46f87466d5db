package com.dratelix.artsign;

public final class R {
    public static final class anim {
        public static final int error_null=0x7f040000;
        public static final int load=0x7f040001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int air_off=0x7f020000;
        public static final int art_off=0x7f020001;
        public static final int big_bt_select=0x7f020002;
        public static final int bt_select=0x7f020003;
        public static final int btn_dropdown_normal=0x7f020004;
        public static final int btn_dropdown_pressed=0x7f020005;
        public static final int busi_off=0x7f020006;
        public static final int card_personalsign_bg=0x7f020007;
        public static final int dialog_bt_select=0x7f020008;
        public static final int dialogue_bg_again=0x7f020009;
        public static final int dialogue_bg_exit=0x7f02000a;
        public static final int dialogue_bg_lost=0x7f02000b;
        public static final int dialogue_bg_win=0x7f02000c;
        public static final int filled_box=0x7f02000d;
        public static final int flower_off=0x7f02000e;
        public static final int ic_dialog=0x7f02000f;
        public static final int ic_launcher=0x7f020010;
        public static final int link_off=0x7f020011;
        public static final int load=0x7f020012;
        public static final int main_bg=0x7f020013;
        public static final int main_bg_b=0x7f020014;
        public static final int reverse_off=0x7f020015;
        public static final int romantic_off=0x7f020016;
        public static final int search_btn_normal=0x7f020017;
        public static final int search_btn_pressed=0x7f020018;
        public static final int search_cancel=0x7f020019;
        public static final int search_input=0x7f02001a;
        public static final int sign=0x7f02001b;
        public static final int system_message_bg=0x7f02001c;
        public static final int top_button=0x7f02001d;
        public static final int top_button_press=0x7f02001e;
        public static final int umeng_common_gradient_green=0x7f02001f;
        public static final int umeng_common_gradient_orange=0x7f020020;
        public static final int umeng_common_gradient_red=0x7f020021;
    }
    public static final class id {
        public static final int art_sign=0x7f070011;
        public static final int dialog_cancel=0x7f070003;
        public static final int dialog_content=0x7f070001;
        public static final int dialog_ok=0x7f070002;
        public static final int dialog_title=0x7f070000;
        public static final int get_gold=0x7f070005;
        public static final int load=0x7f070012;
        public static final int miniAdLinearLayout=0x7f070006;
        public static final int name_text=0x7f07000f;
        public static final int select_type=0x7f070007;
        public static final int select_type_air=0x7f070008;
        public static final int select_type_art=0x7f070009;
        public static final int select_type_busi=0x7f07000a;
        public static final int select_type_flower=0x7f07000b;
        public static final int select_type_link=0x7f07000c;
        public static final int select_type_reverse=0x7f07000d;
        public static final int select_type_romantic=0x7f07000e;
        public static final int sign_bt=0x7f070010;
        public static final int title=0x7f070004;
        public static final int umeng_common_app=0x7f070013;
        public static final int umeng_common_appIcon=0x7f070014;
        public static final int umeng_common_description=0x7f07001b;
        public static final int umeng_common_notification=0x7f070019;
        public static final int umeng_common_notification_controller=0x7f070016;
        public static final int umeng_common_progress_bar=0x7f07001c;
        public static final int umeng_common_progress_text=0x7f070015;
        public static final int umeng_common_rich_notification_cancel=0x7f070018;
        public static final int umeng_common_rich_notification_continue=0x7f070017;
        public static final int umeng_common_title=0x7f07001a;
    }
    public static final class layout {
        public static final int activity_dialog=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_show_sign=0x7f030002;
        public static final int umeng_common_download_notification=0x7f030003;
    }
    public static final class string {
        public static final int UMAppUpdate=0x7f05001e;
        public static final int UMBreak_Network=0x7f050017;
        public static final int UMDialog_InstallAPK=0x7f050021;
        public static final int UMGprsCondition=0x7f05001c;
        public static final int UMNewVersion=0x7f050019;
        public static final int UMNotNow=0x7f05001f;
        public static final int UMTargetSize=0x7f05001b;
        public static final int UMToast_IsUpdating=0x7f050020;
        public static final int UMUpdateNow=0x7f05001d;
        public static final int UMUpdateSize=0x7f05001a;
        public static final int UMUpdateTitle=0x7f050018;
        public static final int app_name=0x7f050000;
        public static final int art_sign=0x7f050001;
        public static final int clear_ad_confirm=0x7f050009;
        public static final int clear_ad_succeed=0x7f05000a;
        public static final int dialog_cancel=0x7f05000d;
        public static final int dialog_exit_confirm=0x7f05000b;
        public static final int dialog_ok=0x7f05000c;
        public static final int dialog_titile=0x7f05000e;
        public static final int get_gold_ad_confirm=0x7f050008;
        public static final int gold=0x7f050002;
        public static final int img_save=0x7f050007;
        public static final int name_error=0x7f050005;
        public static final int net_error=0x7f050006;
        public static final int sign=0x7f050003;
        public static final int sign_hint=0x7f050004;
        public static final int umeng_common_action_cancel=0x7f050013;
        public static final int umeng_common_action_continue=0x7f050012;
        public static final int umeng_common_action_info_exist=0x7f05000f;
        public static final int umeng_common_action_pause=0x7f050011;
        public static final int umeng_common_download_failed=0x7f050016;
        public static final int umeng_common_download_notification_prefix=0x7f050014;
        public static final int umeng_common_info_interrupt=0x7f050010;
        public static final int umeng_common_network_break_alert=0x7f050015;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
        public static final int SelectTypeBt=0x7f060001;
        public static final int Theme_CustomDialog=0x7f060002;
    }
}
