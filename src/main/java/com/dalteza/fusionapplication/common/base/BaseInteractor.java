/*
 * Empty abstract base type for interactor classes; it declares no members.
 */
package com.dalteza.fusionapplication.common.base;

public abstract class BaseInteractor {
}
