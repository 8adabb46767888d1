package com.selveno.bdprofile.entity;

/**
 * One user of the list that recommends users by their circle posts (UserApi.getRecommendedUsers);
 * nothing reads its fields.
 */
public class CommendUserItem {
}
