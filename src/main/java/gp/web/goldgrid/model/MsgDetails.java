package gp.web.goldgrid.model;

/**
 * s_rcv_deta ⋈ s_rcv_txt_inf : 收文详情
 */
public class MsgDetails extends ShouWenMsgDetail {

}
