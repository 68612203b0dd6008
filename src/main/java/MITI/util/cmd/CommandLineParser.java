package MITI.util.cmd;

import java.io.PrintStream;
import java.util.Arrays;

/**
 * Reads command line arguments into options.
 */
public class CommandLineParser
{
    /**
     * Sets the options that the arguments give.
     *
     * @param args the arguments
     * @param start the index of the first argument to read
     * @param options the known options
     * @throws IllegalArgumentException for an unknown option, a missing value or a value that is
     *         not a number for an integer option
     */
    public static void process(String[] args, int start, CommandLineOption[] options)
    {
        for (int i = start; i < args.length; i++)
        {
            CommandLineOption option = find(args[i], options);
            if (option == null)
                throw new IllegalArgumentException("Unknown option: " + args[i]);
            if (!option.takesValue())
                option.setValue(null);
            else if (i + 1 < args.length)
            {
                try
                {
                    option.setValue(args[++i]);
                }
                catch (NumberFormatException e)
                {
                    throw new IllegalArgumentException("Option " + args[i - 1] + " expects a number: " + args[i]);
                }
            }
            else
                throw new IllegalArgumentException("Missing value for option: " + args[i]);
        }
    }

    private static CommandLineOption find(String name, CommandLineOption[] options)
    {
        for (CommandLineOption option : options)
            if (Arrays.asList(option.names).contains(name))
                return option;
        return null;
    }

    /**
     * Prints one line per option that has a description.
     *
     * @param options the options
     * @param out where to print
     */
    public static void printUsage(CommandLineOption[] options, PrintStream out)
    {
        out.println("Options:");
        for (CommandLineOption option : options)
        {
            if (option.description != null)
            {
                String names = String.join(", ", option.names) + (option.takesValue() ? " <value>" : "");
                out.println(String.format("  %-30s %s", names, option.description));
            }
        }
    }
}
