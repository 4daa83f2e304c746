package com.obvotix;

public final class R {
    private R() { }

    public static final class color {
        public static int black = 2130837506;
        public static int purple_200 = 2130837511;
        public static int purple_500 = 2130837512;
        public static int purple_700 = 2130837513;
        public static int teal_200 = 2130837514;
        public static int teal_700 = 2130837515;
        public static int white = 2130837518;

        private color() { }
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2130903040;
        public static int activity_vertical_margin = 2130903041;

        private dimen() { }
    }

    public static final class drawable {
        public static int activity_report = 2130968577;
        public static int africa = 2130968578;
        public static int appsw = 2130968579;
        public static int asia = 2130968580;
        public static int australia = 2130968581;
        public static int baseline_menu_open_24 = 2130968582;
        public static int baseline_sports_soccer_24 = 2130968583;
        public static int obvotix = 2130968584;
        public static int betsocceria = 2130968585;
        public static int btn_primary = 2130968586;
        public static int btn_primary_login = 2130968587;
        public static int btn_secondary = 2130968588;
        public static int btn_secondary_login = 2130968589;
        public static int cartone = 2130968590;
        public static int contact = 2130968591;
        public static int edittext_bg = 2130968592;
        public static int edittext_bg_login = 2130968593;
        public static int europe = 2130968594;
        public static int faq = 2130968595;
        public static int faq2 = 2130968596;
        public static int flag_argentina = 2130968597;
        public static int flag_australia = 2130968598;
        public static int flag_belgium = 2130968599;
        public static int flag_brasil = 2130968600;
        public static int flag_chile = 2130968601;
        public static int flag_china = 2130968602;
        public static int flag_england = 2130968603;
        public static int flag_france = 2130968604;
        public static int flag_germany = 2130968605;
        public static int flag_greece = 2130968606;
        public static int flag_italy = 2130968607;
        public static int flag_japan = 2130968608;
        public static int flag_marocco = 2130968609;
        public static int flag_mls = 2130968610;
        public static int flag_netherlands = 2130968611;
        public static int flag_portugal = 2130968612;
        public static int flag_spain = 2130968613;
        public static int flag_sudafrica = 2130968614;
        public static int flag_switzerland = 2130968615;
        public static int flag_uae = 2130968616;
        public static int football = 2130968617;
        public static int home = 2130968618;
        public static int homepage = 2130968619;
        public static int ic_drawer = 2130968626;
        public static int ic_launcher = 2130968627;
        public static int ic_launcher_background = 2130968628;
        public static int ic_launcher_foreground = 2130968629;
        public static int login = 2130968630;
        public static int logo = 2130968631;
        public static int logo2 = 2130968632;
        public static int logocarton = 2130968633;
        public static int menu = 2130968634;
        public static int north = 2130968635;
        public static int outline_add_to_queue_24 = 2130968649;
        public static int refresh = 2130968650;
        public static int report = 2130968651;
        public static int robot = 2130968652;
        public static int sfocata = 2130968653;
        public static int sfocata2 = 2130968654;
        public static int sfocata3 = 2130968655;
        public static int south = 2130968656;
        public static int splash = 2130968657;
        public static int upcoming = 2130968658;
        public static int upcoming2 = 2130968659;
        public static int www = 2130968660;

        private drawable() { }
    }

    public static final class id {
        public static int Account = 2131034112;
        public static int back = 2131034159;
        public static int back_home = 2131034160;
        public static int btnForgot = 2131034163;
        public static int btnLogin = 2131034164;
        public static int btnMain = 2131034165;
        public static int btnRegister = 2131034166;
        public static int btnRequest = 2131034167;
        public static int campionato = 2131034168;
        public static int checkMailingList = 2131034169;
        public static int data = 2131034174;
        public static int description = 2131034175;
        public static int drawer_icon = 2131034178;
        public static int drawer_layout = 2131034179;
        public static int drawer_title = 2131034180;
        public static int editPassword = 2131034181;
        public static int editUsername = 2131034182;
        public static int esito1 = 2131034184;
        public static int esito2 = 2131034185;
        public static int esitox = 2131034186;
        public static int faq_title = 2131034187;
        public static int ggng = 2131034190;
        public static int icon = 2131034196;
        public static int left_drawer = 2131034203;
        public static int listaSezione = 2131034206;
        public static int myImage = 2131034209;
        public static int over15 = 2131034215;
        public static int over25 = 2131034216;
        public static int over35 = 2131034217;
        public static int partita = 2131034219;
        public static int progressBar = 2131034221;
        public static int re1 = 2131034222;
        public static int re2 = 2131034223;
        public static int refresh = 2131034224;
        public static int report_info = 2131034226;
        public static int section_desc = 2131034232;
        public static int section_icon = 2131034233;
        public static int section_title = 2131034234;
        public static int send_mail = 2131034235;
        public static int send_report = 2131034236;
        public static int subject = 2131034237;
        public static int txtMail = 2131034267;
        public static int txtPassword = 2131034268;
        public static int txtUser = 2131034269;
        public static int txtUsername = 2131034270;
        public static int www = 2131034277;

        private id() { }
    }

    public static final class layout {
        public static int activity_contacts = 2131165184;
        public static int activity_faq = 2131165185;
        public static int activity_home = 2131165186;
        public static int activity_listview = 2131165187;
        public static int activity_login = 2131165188;
        public static int activity_main = 2131165189;
        public static int activity_report = 2131165190;
        public static int activity_section = 2131165191;
        public static int activity_splash = 2131165192;
        public static int activity_upcoming = 2131165193;
        public static int drawer_list_item = 2131165195;
        public static int mylist = 2131165198;
        public static int new_account = 2131165199;
        public static int request_data = 2131165206;

        private layout() { }
    }

    public static final class menu {
        public static int main = 2131230720;

        private menu() { }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131296256;
        public static int ic_launcher_round = 2131296257;

        private mipmap() { }
    }

    public static final class string {
        public static int africa = 2131361792;
        public static int app_name = 2131361796;
        public static int asia = 2131361797;
        public static int contatti = 2131361807;
        public static int drawer_close = 2131361810;
        public static int drawer_open = 2131361811;
        public static int europa = 2131361813;
        public static int faq = 2131361814;
        public static int login_btn = 2131361817;
        public static int login_forgot_pwd = 2131361818;
        public static int login_guest = 2131361819;
        public static int login_register = 2131361820;
        public static int login_title = 2131361821;
        public static int nord_centro_america = 2131361889;
        public static int oceania = 2131361891;
        public static int section_home = 2131361894;
        public static int section_settings = 2131361895;
        public static int sud_america = 2131361902;

        private string() { }
    }

    public static final class style {
        public static int AppBaseTheme = 2131427328;
        public static int AppTheme = 2131427329;
        public static int Theme_ObvoTix = 2131427339;

        private style() { }
    }

    public static final class xml {
        public static int backup_rules = 2131558400;
        public static int data_extraction_rules = 2131558401;

        private xml() { }
    }
}
