package com.dorrobex.sdk.idCardScan;

/**
 * 自定义一个R
 */

public final class R {
    private R() {
    }

    public static final class color {
        /**
         * 蒙板的颜色
         */
        public static final int preview_mock = 0x7f04000b;

        private color() {
        }
    }

    public static final class id {
        public static final int camera_preview = 0x7f07001c;
        public static final int iv_camera_close = 0x7f070048;
        public static final int iv_camera_crop = 0x7f070049;
        public static final int iv_camera_flash = 0x7f07004a;
        public static final int view_camera_crop_top = 0x7f070090;

        private id() {
        }
    }


    public static final class layout {
        public static final int activity_camera = 0x7f090000;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int camera_close = 0x7f0a0000;
        public static final int camera_flash_off = 0x7f0a0001;
        public static final int camera_flash_on = 0x7f0a0002;
        public static final int camera_idcard_back = 0x7f0a0003;
        public static final int camera_idcard_front = 0x7f0a0004;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int touch_to_back = 0x7f0b0023;
        public static final int touch_to_focus = 0x7f0b0024;

        private string() {
        }
    }
}
