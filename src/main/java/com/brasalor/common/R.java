package com.brasalor.common;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int translate_dialog_in = 2130771999;
        public static int translate_dialog_out = 2130772000;

        private anim() {
        }
    }

    public static final class id {
        public static int date_picker = 2131296424;
        public static int linearLayout = 2131296615;

        private id() {
        }
    }

    public static final class layout {
        public static int dialog_date_picker = 2131492943;

        private layout() {
        }
    }

    public static final class string {
        public static int cancel = 2131820632;
        public static int confirm = 2131820662;
        public static int net_error = 2131820820;

        private string() {
        }
    }

    public static final class style {
        public static int DialogFragmentAnim = 2131886313;
        public static int DialogFragmentStyle = 2131886314;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2132017152;

        private xml() {
        }
    }
}
