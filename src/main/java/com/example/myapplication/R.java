package com.example.myapplication;

/**
 * Android resource IDs for com.example.myapplication.
 */
public final class R {

    private R() {}

    public static final class string {
        private string() {}
        public static int btn_guest = 0x7f100023;
        public static int btn_login = 0x7f100024;
        public static int welcome_body = 0x7f1000f7;
        public static int welcome_title = 0x7f1000f8;
        public static int sync_conflict_title = 0x7f1000f2;
        public static int sync_conflict_msg = 0x7f1000f1;
    }

    public static final class drawable {
        private drawable() {}
        public static int gal = 0x7f070088;
        public static int gh = 0x7f070089;
        public static int ic_launcher_background = 0x7f070095;
        public static int ic_launcher_foreground = 0x7f070096;
        public static int ico = 0x7f07009f;
        public static int icodropbox = 0x7f0700a0;
        public static int img = 0x7f0700a1;
        public static int krestic = 0x7f0700a3;
        public static int oldico = 0x7f0700ec;
        public static int tg = 0x7f0700ee;
        public static int bg_waves = 0x7f07007a;
    }

    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_round = 0x7f0e0001;
    }

    public static final class style {
        private style() {}
        public static int Theme_MyApplication = 0x7f110279;
    }

    public static final class font {
        private font() {}
        public static int snpro_bold = 0x7f080000;
        public static int snpro_mediumitalic = 0x7f080002;
        public static int snpro_lightitalic = 0x7f080001;
        public static int snpro_mediumitalic1 = 0x7f080003;
    }

    public static final class xml {
        private xml() {}
        public static int data_extraction_rules = 0x7f130001;
        public static int backup_rules = 0x7f130000;
        public static int network_security_config = 0x7f130002;
    }
}
