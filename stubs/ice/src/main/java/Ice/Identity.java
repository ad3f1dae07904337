// Stand-in for the Ice 3.4 struct Ice.Identity: the name under which an adapter holds a servant.
package Ice;

public record Identity(String name, String category)
{
}
