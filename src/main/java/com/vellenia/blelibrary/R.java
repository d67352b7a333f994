package com.vellenia.blelibrary;

public final class R {
    private R() {
    }

    public static final class string {
        public static int ble_location_desc = 0x7F110025;
        public static int ble_location_server_desc = 0x7F110026;
        public static int sjty_cancle = 0x7F11011B;
        public static int sjty_location = 0x7F11011C;
        public static int sjty_not_suppport_ble = 0x7F11011D;
        public static int sjty_ok = 0x7F11011E;
        public static int un_permission = 0x7F11013B;

        private string() {
        }
    }
}
