/*
 * Holds constant values for talking to the payment terminal. They cover connection endpoints and
 * timings, and the message vocabulary nested by direction: request and response header strings,
 * TLV tag numbers and response error codes. One-byte tags are ints, while tags needing two bytes
 * are byte arrays. In BER-TLV, a first byte whose low five bits are all ones, such as 0x1F or
 * 0x9F, means the tag number continues in the next byte.
 */
package com.solrelor.register.azur.driver;

public class Consts {

    public static final int SERVER_PORT = 43888;
    public static final String SERVER_ADDRESS = "tmp/ttk";
    /**
     * Evaluates to 60 000 and is a long, while Connection.TIMEOUT below is an int of 15 000.
     */
    public static final long OPERATION_TIMEOUT = 1000 * 60;

    /**
     * These values differ from SERVER_PORT and SERVER_ADDRESS, including the leading slash in the
     * path, so the two sets are not interchangeable.
     */
    public static class Connection {
        public static final int PORT = 62501;
        public static final String ADDRESS = "/tmp/ttk";
        public static final int TIMEOUT = 15 * 1000;
        public static final int BYTE_TIMEOUT = 50;
    }


    public static class Communication {

        public static class Request {

            /**
             * Header constants are hex text, not bytes; each response header is the matching
             * request header with its first byte one higher, 96 to 97.
             */
            public static class Header {
                public static final String TTK2 = "96F2";
                public static final String TTK3 = "96F3";
            }

            /**
             * Some response tags reuse a request number with 0x80 added, such as ERN 0x03 and
             * 0x83. The pattern does not pair meanings, though: 0x0D is ORDER_DETAILS here, while
             * 0x8D is DATE in responses.
             */
            public static class Tag {
                public static final int MESSAGE_ID = 0x01;
                public static final int ECR_NUM = 0x02;
                public static final int ERN = 0x03;
                public static final int TRAN_AMOUNT = 0x04;
                public static final int TRAN_MODE = 0x08;
                public static final int PAN = 0x09;
                public static final int INVOICE_NUM = 0x0B;
                public static final int AUTHORIZATION_ID = 0x0C;
                public static final int ORDER_DETAILS = 0x0D;
                public static final int COMMODITY_CODE = 0x0E;
                public static final int RRN = 0x18;
                public static final int CURRENCY = 0x1B;
                public static final int SRV_SUBFUNC = 0x1A;
                public static final int LANG = 0x1C;
                public static final int READER_CMD = 0x1D;
                public static final int LOCAL_TIME = 0x1E;
                /**
                 * These two-byte tags share the first byte 0x1F and differ only in the second.
                 */
                public static final byte[] INPUT_CODE = {0x1F, 0x00};
                public static final byte[] INPUT_DATA = {0x1F, 0x01};
            }
        }

        public static class Response {

            public static class Header {
                public static final String TTK2 = "97F2";
                public static final String TTK3 = "97F3";
            }

            /**
             * A plain int, 30, not to be confused with Response.Tag.NEXT_STATUS_TIMEOUT, a
             * two-byte tag with the same name.
             */
            public static final int NEXT_STATUS_TIMEOUT = 30;

            /**
             * Codes are text compared as strings; NO_ERROR has four characters, while every other
             * code here has two.
             */
            public static class Error {
                public static final String NO_ERROR = "3030";
                public static final String UNAVAILABLE = "UN";
                public static final String INVALID_MESSAGE = "FE";
                public static final String JOURNAL_SYNCH_REQUIRED = "BB";
                public static final String SETTLEMENT_REQUIRED = "JF";
                public static final String UPDATE_REQUIRED = "UP";
                public static final String INVALID_ERN_NUM = "B4";
                public static final String FAILED_TO_FIND_TRANSACTION = "NF";
            }

            /**
             * Tags starting with 0x9F or 0x1F appear only as byte arrays here, so comparing
             * against the int constants alone will never match them.
             */
            public static class Tag {
                public static final int MESSAGE_ID = 0x81;
                public static final int ECR_NUM = 0x82;
                public static final int ERN = 0x83;
                public static final int TRAN_AMOUNT = 0x84;
                public static final int PAN = 0x89;
                public static final int EMV_APP_TITLE = 0x50;
                public static final int INVOICE_NUM = 0x8B;
                public static final int AUTHORIZATION_ID = 0x8C;
                public static final int DATE = 0x8D;
                public static final int TIME = 0x8E;
                public static final int ISSUER_NAME = 0x8F;
                public static final int MERCHANT_ID = 0x90;
                public static final int TERMINAL_ID = 0x9D;
                public static final int RECEIPT_PDS = 0x9E;

                public static final byte[] RECEIPT_PDS_2 = {(byte) 0x9F, 0x0E};
                public static final int BATCH_NUM = 0x99;
                public static final int RRN = 0x98;
                public static final int ERROR_CODE = 0x9B;
                public static final int ERROR_MESSAGE = 0xA0;
                public static final int APPROVE = 0xA1;
                public static final int CASHBACK = 0xA2;
                public static final byte[] EMV_APP_ID = {(byte) 0x9F, 0x06};
                public static final byte[] TRAN_CERTIFICATE = {(byte) 0x9F, 0x26};

                public static final int CONDITION_CODE = 0x93;
                public static final int VERIFICATION_METHOD = 0x94;
                public static final int INPUT_TYPE = 0x92;

                public static final int TVR = 0x95;

                /**
                 * Together with the dialog tags below, these form one contiguous run of two-byte
                 * tags, 0x1F72 through 0x1F7C.
                 */
                public static final byte[] NEXT_STATUS_TIMEOUT = {0x1F, 0x7C};
                public static final byte[] DLG_INPUT_W_ID = {0x1F, 0x72};
                public static final byte[] DLG_INPUT_MIN_L = {0x1F, 0x73};
                public static final byte[] DLG_INPUT_MAX_L = {0x1F, 0x74};
                public static final byte[] DLG_INPUT_FORMAT = {0x1F, 0x75};
                public static final byte[] DLG_INPUT_CAPTION = {0x1F, 0x76};
                public static final byte[] DLG_INPUT_TEXT = {0x1F, 0x77};
                public static final byte[] DLG_INPUT_DEFAULT = {0x1F, 0x78};
                public static final byte[] DLG_INPUT_CURRENCY = {0x1F, 0x79};
                public static final byte[] DLG_INPUT_DECIMAL = {0x1F, 0x7A};
                public static final byte[] DLG_INPUT_ITEMS = {0x1F, 0x7B};
                public static final int CURRENCY = 0xC1;
                public static final int DECIMALS = 0xC2;
                public static final int LOCAL_TIME = 0xCE;
            }

        }

    }

}
