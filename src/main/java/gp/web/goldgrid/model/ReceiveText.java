package gp.web.goldgrid.model;

/**
 * s_rcv_txt_inf : 收文列表
 */
public class ReceiveText extends ShouWenMsg {

}
