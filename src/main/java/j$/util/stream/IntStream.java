/*
 * Declares the contract of a stream of primitive int values built on BaseStream. Methods that
 * return IntStream, LongStream, DoubleStream or Stream add a further stage or change the element
 * kind. Methods such as count, sum, toArray, min, max and summaryStatistics produce a final value
 * instead.
 */
package j$.util.stream;

import j$.util.IntSummaryStatistics;
import j$.util.OptionalDouble;
import j$.util.OptionalInt;
import j$.util.PrimitiveIterator;
import j$.util.Spliterator;
import j$.util.function.BiConsumer;
import j$.util.function.IntBinaryOperator;
import j$.util.function.IntConsumer;
import j$.util.function.IntFunction;
import j$.util.function.IntToLongFunction;
import j$.util.function.ObjIntConsumer;
import j$.util.function.Supplier;
import j$.wrappers.Q;
import j$.wrappers.T;
import j$.wrappers.X;

public interface IntStream extends BaseStream {
  boolean A(Q predicate);

  boolean D(Q predicate);

  void G(IntConsumer action);

  Stream H(IntFunction mapper);

  int L(int identity, IntBinaryOperator op);

  IntStream N(IntFunction mapper);

  void Q(IntConsumer action);

  OptionalInt W(IntBinaryOperator op);

  IntStream X(IntConsumer action);

  DoubleStream asDoubleStream();

  LongStream asLongStream();

  /**
   * The result is an OptionalDouble, which can be empty, rather than a plain double.
   */
  OptionalDouble average();

  Stream boxed();

  long count();

  IntStream distinct();

  Object e0(Supplier supplier, ObjIntConsumer accumulator, BiConsumer combiner);

  LongStream f(IntToLongFunction mapper);

  OptionalInt findAny();

  OptionalInt findFirst();

  IntStream h(Q predicate);

  PrimitiveIterator.OfInt iterator();

  IntStream limit(long maxSize);

  /**
   * min and max return OptionalInt, which leaves room for an empty result when no element exists.
   */
  OptionalInt max();

  OptionalInt min();

  IntStream o(X mapper);

  IntStream parallel_2();

  IntStream sequential_2();

  IntStream skip(long n);

  IntStream sorted();

  Spliterator.OfInt spliterator_2();

  int sum();

  IntSummaryStatistics summaryStatistics();

  boolean t(Q predicate);

  int[] toArray();

  DoubleStream y(T mapper);
}
