// Stand-in for the Ice 3.4 class Ice.UserException: base of the exceptions declared in Slice.
package Ice;

public abstract class UserException extends Exception
{
}
