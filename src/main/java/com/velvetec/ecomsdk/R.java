package com.velvetec.ecomsdk;

public final class R
{
    private R() {
    }

    public static final class color
    {
        public static final int accent = 2131099673;
        public static final int background = 2131099679;
        public static final int background_input = 2131099682;
        public static final int black = 2131099687;
        public static final int black_pressed = 2131099689;
        public static final int block_title = 2131099690;
        public static final int dark_pressed = 2131099734;
        public static final int grey = 2131099788;
        public static final int grey_black = 2131099789;
        public static final int grey_dark = 2131099790;
        public static final int grey_light = 2131099791;
        public static final int grey_medium = 2131099792;
        public static final int grey_shine = 2131099793;
        public static final int hint = 2131099799;
        public static final int primary = 2131100502;
        public static final int primaryVariant = 2131100503;
        public static final int purple_200 = 2131100513;
        public static final int purple_500 = 2131100514;
        public static final int purple_700;
        public static final int teal_200 = 2131100884;
        public static final int teal_700 = 2131100885;
        public static final int three_quart_black = 2131100886;
        public static final int three_quart_white = 2131100887;
        public static final int transparent = 2131100892;
        public static final int white = 2131100909;
        public static final int white_transparent = 2131100912;

        static {
            purple_700 = 2131100515;
        }

        private color() {
        }
    }

    public static final class dimen
    {
        public static final int divider_size = 2131165339;
        public static final int etxt_widget_offset_horizontal = 2131165344;
        public static final int fp_size = 2131165352;
        public static final int img_size = 2131165374;
        public static final int large_img_size = 2131165378;
        public static final int offset_average = 2131166115;
        public static final int offset_big = 2131166116;
        public static final int offset_enormous = 2131166117;
        public static final int offset_gigantic = 2131166118;
        public static final int offset_hint = 2131166119;
        public static final int offset_huge = 2131166120;
        public static final int offset_large = 2131166121;
        public static final int offset_larger = 2131166122;
        public static final int offset_medium = 2131166123;
        public static final int offset_min = 2131166124;
        public static final int offset_regular = 2131166125;
        public static final int offset_short = 2131166126;
        public static final int offset_small = 2131166127;
        public static final int offset_tiny = 2131166128;
        public static final int radius_corners_regular = 2131166168;
        public static final int stroke_regular = 2131166183;
        public static final int text_average = 2131166184;
        public static final int text_large = 2131166185;

        private dimen() {
        }
    }

    public static final class drawable
    {
        public static final int bg_selector_corners_dark = 2131230885;
        public static final int ic_arrow_back;
        public static final int ic_close;
        public static final int ic_cvv2_info;
        public static final int ic_error;
        public static final int ic_fingerprint_grey;
        public static final int ic_help;
        public static final int ic_logo_google_pay;
        public static final int ic_logo_privat;
        public static final int ic_mastercard;
        public static final int ic_prostir;
        public static final int ic_scan_card;
        public static final int ic_scan_card_24;
        public static final int ic_success;
        public static final int ic_visa;
        public static final int selector_corners_dark = 2131231362;

        static {
            ic_arrow_back = 2131231043;
            ic_close = 2131231082;
            ic_cvv2_info = 2131231083;
            ic_error = 2131231101;
            ic_fingerprint_grey = 2131231105;
            ic_help = 2131231121;
            ic_logo_google_pay = 2131231138;
            ic_logo_privat = 2131231139;
            ic_mastercard = 2131231146;
            ic_prostir = 2131231177;
            ic_scan_card = 2131231186;
            ic_scan_card_24 = 2131231187;
            ic_success = 2131231199;
            ic_visa = 2131231212;
        }

        private drawable() {
        }
    }

    public static final class font
    {
        public static final int roboto_300 = 2131296261;
        public static final int roboto_400;
        public static final int roboto_500;
        public static final int roboto_700 = 2131296264;

        static {
            roboto_400 = 2131296262;
            roboto_500 = 2131296263;
        }

        private font() {
        }
    }

    public static final class string
    {
        public static final int app_name = 2131886146;
        public static final int btn_back = 2131886199;
        public static final int btn_close;
        public static final int btn_continue;
        public static final int btn_ok;
        public static final int btn_pay;
        public static final int btn_transfer = 2131886204;
        public static final int commission;
        public static final int commission_detail_title;
        public static final int commission_discount;
        public static final int commission_pay_hint;
        public static final int commission_total;
        public static final int credit_card_number_hint = 2131886506;
        public static final int currency_format;
        public static final int currency_uah;
        public static final int dialog_cvv_description;
        public static final int dialog_cvv_title;
        public static final int dialog_error_fp_btn = 2131886517;
        public static final int dialog_error_fp_description = 2131886518;
        public static final int dialog_error_fp_title = 2131886519;
        public static final int dialog_info_fp_btn;
        public static final int dialog_info_fp_description = 2131886521;
        public static final int dialog_info_fp_title;
        public static final int ecom_card_number_label;
        public static final int ecom_field_invalid_data;
        public static final int error_back_btn;
        public static final int error_bill_amount = 2131886548;
        public static final int error_bills = 2131886549;
        public static final int error_bills_size = 2131886550;
        public static final int error_card_number_empty = 2131886552;
        public static final int error_card_number_invalid;
        public static final int error_card_verification = 2131886554;
        public static final int error_cvv_empty = 2131886556;
        public static final int error_cvv_invalid;
        public static final int error_expiration_date_empty = 2131886566;
        public static final int error_expiration_date_invalid;
        public static final int error_payee_id_empty = 2131886603;
        public static final int error_preauth_title = 2131886605;
        public static final int error_repeat_payment = 2131886610;
        public static final int error_server = 2131886612;
        public static final int error_stop_app;
        public static final int error_title;
        public static final int error_title_general = 2131886616;
        public static final int error_verification_code_empty = 2131886625;
        public static final int loading;
        public static final int no_internet_conn = 2131886971;
        public static final int payment_account_number;
        public static final int payment_amount_hint;
        public static final int payment_card_number_hint;
        public static final int payment_card_number_error;
        public static final int payment_card_scan_instructions;
        public static final int payment_cvv_hint;
        public static final int payment_description_hint;
        public static final int payment_description_phone_hint;
        public static final int payment_expiration_date_hint;
        public static final int payment_expiration_error;
        public static final int payment_fp_scan_btn;
        public static final int payment_or_card_payment_method;
        public static final int payment_order_card_title;
        public static final int payment_order_number_hint;
        public static final int payment_order_title;
        public static final int payment_payment_method;
        public static final int payment_receipt_was_send;
        public static final int payment_receipt_was_send_error;
        public static final int payment_success_description;
        public static final int payment_success_download_btn;
        public static final int payment_success_email_error;
        public static final int payment_success_email_hint;
        public static final int payment_success_send_btn;
        public static final int payment_success_title;
        public static final int payment_title;
        public static final int phone_code;
        public static final int preauth_card_btn;
        public static final int preauth_card_hint = 2131887064;
        public static final int preauth_card_hint_new;
        public static final int preauth_card_title;
        public static final int privat_title;
        public static final int processing;
        public static final int public_oferta;
        public static final int refill_mobile_sum_min_error;
        public static final int transfer_amount_title;
        public static final int transfer_card_commission_title = 2131887273;
        public static final int transfer_card_title;
        public static final int transfer_recipient_card_title;
        public static final int transfer_sender_card_title = 2131887276;
        public static final int verify_2d_code_hint;
        public static final int verify_2d_confirm_btn;
        public static final int verify_2d_description;
        public static final int verify_2d_title;

        static {
            btn_close = 2131886200;
            btn_continue = 2131886201;
            btn_ok = 2131886202;
            btn_pay = 2131886203;
            commission = 2131886478;
            commission_detail_title = 2131886479;
            commission_discount = 2131886480;
            commission_pay_hint = 2131886481;
            commission_total = 2131886482;
            currency_format = 2131886507;
            currency_uah = 2131886509;
            dialog_cvv_description = 2131886515;
            dialog_cvv_title = 2131886516;
            dialog_info_fp_btn = 2131886520;
            dialog_info_fp_title = 2131886522;
            ecom_card_number_label = 2131886523;
            ecom_field_invalid_data = 2131886524;
            error_back_btn = 2131886547;
            error_card_number_invalid = 2131886553;
            error_cvv_invalid = 2131886557;
            error_expiration_date_invalid = 2131886567;
            error_stop_app = 2131886613;
            error_title = 2131886615;
            loading = 2131886776;
            payment_account_number = 2131887014;
            payment_amount_hint = 2131887017;
            payment_card_number_hint = 2131887019;
            payment_card_number_error = 2131887018;
            payment_card_scan_instructions = 2131887020;
            payment_cvv_hint = 2131887021;
            payment_description_hint = 2131887022;
            payment_description_phone_hint = 2131887023;
            payment_expiration_date_hint = 2131887024;
            payment_expiration_error = 2131887033;
            payment_fp_scan_btn = 2131887025;
            payment_or_card_payment_method = 2131887026;
            payment_order_card_title = 2131887027;
            payment_order_number_hint = 2131887028;
            payment_order_title = 2131887029;
            payment_payment_method = 2131887030;
            payment_receipt_was_send = 2131887031;
            payment_receipt_was_send_error = 2131887032;
            payment_success_description = 2131887038;
            payment_success_download_btn = 2131887040;
            payment_success_email_error = 2131887041;
            payment_success_email_hint = 2131887042;
            payment_success_send_btn = 2131887043;
            payment_success_title = 2131887044;
            payment_title = 2131887046;
            phone_code = 2131887050;
            preauth_card_btn = 2131887063;
            preauth_card_hint_new = 2131887065;
            preauth_card_title = 2131887066;
            privat_title = 2131887084;
            processing = 2131887085;
            public_oferta = 2131887135;
            refill_mobile_sum_min_error = 2131887162;
            transfer_amount_title = 2131887272;
            transfer_card_title = 2131887274;
            transfer_recipient_card_title = 2131887275;
            verify_2d_code_hint = 2131887304;
            verify_2d_confirm_btn = 2131887305;
            verify_2d_description = 2131887306;
            verify_2d_title = 2131887307;
        }

        private string() {
        }
    }

    public static final class style
    {
        public static final int Theme_VelvetecSDKV3 = 2131952353;
        public static final int Theme_VelvetecSDKV3_AppBarOverlay = 2131952354;
        public static final int Theme_VelvetecSDKV3_NoActionBar = 2131952355;
        public static final int Theme_VelvetecSDKV3_PopupOverlay = 2131952356;

        private style() {
        }
    }
}
