package com.calbedor.main.me.bean.car;

import java.io.Serializable;

/** Part of a SeriesEntity. */
public class ConditionEntity implements Serializable {
}
