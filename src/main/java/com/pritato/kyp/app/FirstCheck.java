package com.pritato.kyp.app;

import com.pritato.kyp.db.EntityBase;
import com.lidroid.xutils.db.annotation.Table;

/**
 * Its table exists once the first-run setup has been reached.
 */
@Table(name = "firstcheck")
public class FirstCheck extends EntityBase {
}
