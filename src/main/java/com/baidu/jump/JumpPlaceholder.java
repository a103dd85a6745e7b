/*
 * Empty package-private class with no members.
 */
package com.baidu.jump;

class JumpPlaceholder {
}
