/*
 * Holds an immutable pair of neighbour references for one element. hasNext and hasPrevious are
 * false only when the reference is c_2.a itself, which the shorter constructors fill in, and
 * withNext or withPrevious build new instances instead of changing this one.
 */
package app.cyvalia

import c0.c_2

class Links (private val prev: Any?, private val next: Any?)
{
    constructor(): this(c_2.a, c_2.a)
    constructor(previous: Any?):this(previous, c_2.a)
    fun hasNext(): Boolean
    {
        return next !== c_2.a
    }
    fun hasPrevious(): Boolean
    {
        return prev !== c_2.a
    }
    fun getNext (): Any?
    {
        return next
    }
    fun getPrevious(): Any?
    {
        return prev
    }
    fun withNext(newNext: Any?): Links
    {
        return Links(prev, newNext)
    }
    fun withPrevious(newPrevious: Any?): Links
    {
        return Links(newPrevious, next)
    }
}
