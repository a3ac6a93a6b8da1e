/*
 * Serializable type with no fields or behaviour of its own.
 */
package com.alnolia.phone.data;

import java.io.Serializable;

public class UpdateEvent implements Serializable {
}
