package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Common base of the entities that travel in intents.
 */
public abstract class BaseEntity implements Serializable {
}
