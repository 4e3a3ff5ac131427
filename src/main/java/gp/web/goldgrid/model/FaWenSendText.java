package gp.web.goldgrid.model;

/**
 * s_wen_txt_inf : 发文列表
 */
public class FaWenSendText extends FaWenMessage {

}
