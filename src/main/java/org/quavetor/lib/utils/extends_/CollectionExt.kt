package org.quavetor.lib.utils.extends_

/** A null collection counts as empty. */
fun Collection<*>?.isNotEmpty(): Boolean = this != null && this.size > 0
