/*
 * Groups push module constants: the request code used to build the message API URL, two type codes
 * and four named message keys.
 */
package app.push.constants;

/**
 * Push模块常量
 */
public interface PushConstants {
    interface RequestCodes {
        int messageRequestCode = 0x29A;
    }

    interface TypeCodes {
        int typeNone = 0;
        int typeAlert = 2;
    }

    interface MessageKeys {
        String allMessageKey = "key_all_message_info";
        String newMessageKey = "key_new_message_info";
        String deleteMessageKey = "key_delete_message_info";
        String updateMessageKey = "key_update_message_info";
    }
}
