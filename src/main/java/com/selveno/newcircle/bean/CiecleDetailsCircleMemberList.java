package com.selveno.newcircle.bean;

/**
 * One member in a circle's details list, owner included (role 2 marks the owner): the same record
 * as a row of the member page.
 */
public class CiecleDetailsCircleMemberList extends CircleMember {
}
