/*
 * An abstract base that adds nothing to KeyGenerator; DefaultKeyGenerator extends it.
 */
package com.valsavel.connect.libs.keygen;

public abstract class BaseKeyGenerator implements KeyGenerator {

}
