package com.fenlatec.media.data.bean;

import java.io.Serializable;

/**
 * @描述：Bean需继承
 */

public class SerializableBean implements Serializable {
}
