package com.dorvavo.magclonerbase.adapters.holders;

/**
 * Base of the adapters' view holders, kept as a row view's tag.
 */
public class ViewHolderBase {
}
