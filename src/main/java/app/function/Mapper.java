/*
 * A one-method converter from F to T, so it can be written as a lambda.
 */
package app.function;

/**
 * Maps one value to another; CollectionUtils.transform applies it to each element of a list.
 */
public interface Mapper<F, T> {
    T call(F from);
}
