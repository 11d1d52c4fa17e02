/*
 * Callback that hands a CommentModel to whoever implements it.
 */
package com.belvino.model;

public interface OnCommentModdel {
    void getComment(CommentModel commentModel);
}
