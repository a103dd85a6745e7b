/*
 * Empty package-private class that declares no members.
 */
package com.baidu.k12edu.push;

class PushStub {
}
