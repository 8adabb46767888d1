package com.selveno.newcircle.entity;

import com.selveno.newcircle.bean.NewTwoComment;

/**
 * One reply under a top-level comment, as the first version's comment lists read it: the same
 * record as NewTwoComment.
 */
public class TwoComment extends NewTwoComment {
}
