/*
 * Adds nothing to UserInfo and carries the same properties under another type name.
 */
package gp.web.main.model;

public class LoginUser extends UserInfo {
}
