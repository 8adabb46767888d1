// Stand-in for Aliyun player's InfoBean: the info event a player hands to its onInfo listeners.
package com.aliyun.player.bean;

public class InfoBean {
}
