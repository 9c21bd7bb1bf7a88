/*
 * Assembles a hex-text command frame: AA, a tag, content padded to 16 hex characters, FF, then a
 * two-digit CRC-8 of those bytes. setContentStr has to run before getSendCmd, which appends
 * whatever content is currently set.
 */
package com.vellenia.syslzx.ble;

import com.vellenia.blelibrary.utils.StringHexUtils;

public class SendData {

    /**
     * 头部
     */
    private String topString = "AA";
    /**
     * 尾部
     */
    private String endString = "FF";
    /**
     * 标识符
     */
    private String tagString;
    /**
     * 内容
     */
    private String contentStr;

    /**
     * 构造器
     *
     * @param tagString 标识符
     */
    public SendData(String tagString) {
        this.tagString = tagString;
    }

    /**
     * 得到发送数据
     *
     * @return 带CRC校验值的发送命令
     */
    public String getSendCmd() {
        StringBuffer sendBf = new StringBuffer(topString);
        sendBf.append(tagString);
        sendBf.append(contentStr);
        sendBf.append(endString);
        // The checksum covers header, tag, content and trailer, and is appended after the trailer.
        byte[] frameBytes = StringHexUtils.hexStr2Bytes(sendBf.toString());
        sendBf.append(CRC8(frameBytes));
        return sendBf.toString();
    }

    /**
     * 设置有效数据内容
     *
     * @param contentStr 内容字段
     */
    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
        int mLen = contentStr.length();
        // Pads on the right with "0" up to 16 characters, so "12AB" becomes "12AB000000000000";
        // longer content is left unchanged.
        if (this.contentStr.length() < 16) {
            for (int i = 0; i < 16 - mLen; i++) {
                this.contentStr += "0";
            }
        }
    }

    /**
     * 计算CRC校验（CRC8）
     *
     * @param buf 需要校验的字节数据
     * @return crc 校验值
     */
    private String CRC8(byte[] buf) {
        int crc = 0;
        for (int i = 0; i < buf.length; i++) {
            int b = buf[i] & 0xFF;
            crc ^= b;
            // Reflected CRC-8 with polynomial 0x8C (0x31 bit-reversed) and start value 0, shifting
            // the low bit out first, so crc stays within 0..255.
            for (int j = 0; j < 8; j++) {
                if ((crc & 1) != 0)
                    crc = (crc >> 1) ^ 0x8C;
                else
                    crc >>= 1;
            }
        }
        String crcStr = StringHexUtils.ten2Sixteen(crc);
        crcStr = crcStr.length() < 2 ? ("0" + crcStr) : crcStr;
        return crcStr;
    }
}
