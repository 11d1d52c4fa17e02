/* Type of UpdateStatus's unused responsepostcreate field; it carries nothing. */
package com.belvino.model;

public class ResponsePostCreate {
}
