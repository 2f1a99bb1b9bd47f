// Stand-in for com.mojang.datafixers.kinds.App (DataFixerUpper): a value of kind F holding A.
package com.mojang.datafixers.kinds;

public interface App<F, A> {
}
