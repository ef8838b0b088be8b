/*
 * Turns an argument array into a CommandLine, and subclasses decide through flatten how raw
 * arguments are split into tokens. parse clears old option values and calls init to store the
 * Options and a list of pending required entries. It then walks the tokens: handleOption takes
 * recognized options, using processArgs to consume their values, and other tokens become plain
 * arguments. processProperties and checkRequiredOptions run last. The three fields hold the state
 * of the current parse, and each call replaces them.
 */
package com.zaldator.m18mobile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;

public abstract class ArgParser implements CommandParser {
  public Options options;
  public List requiredOptions;
  public CommandLine commandLine;

  public Options getOptions() {
    return options;
  }

  public List getRequiredOptions() {
    return requiredOptions;
  }

  public abstract String[] flatten(Options options, String[] strings, boolean stopAtNonOption);

  @Override
  public CommandLine parse(Options options, String[] arguments, boolean stopAtNonOption) throws ParseException {
    return this.parse(options, arguments, (Properties) null, stopAtNonOption);
  }

  public CommandLine parse(Options options, String[] arguments, Properties properties, boolean stopAtNonOption) throws ParseException {

    // Without this, values left on these options by an earlier parse would still be present.
    Iterator iterator1 = options.helpOptions().iterator();

    Option currentOption;

    while (iterator1.hasNext()) {
      currentOption = (Option) iterator1.next();
      currentOption.clearValues();
    }

    this.init(options);
    commandLine = new CommandLine();
    boolean eatTheRest = false;
    // A null array is treated as empty, so neither flatten nor the loop ever sees null.
    if (arguments == null) {
      arguments = new String[0];
    }

    // Arrays.asList gives a fixed-size list, but its iterator still supports previous(), which
    // processArgs needs to push a token back.
    List tokenList = Arrays.asList(this.flatten(getOptions(),
      arguments, stopAtNonOption));
    ListIterator iterator = tokenList.listIterator();

    while (iterator.hasNext()) {
      String t = (String) iterator.next();
      // Once eatTheRest is set, every remaining token except further "--" tokens becomes a plain
      // argument. With stopAtNonOption true and tokens "-a", "in.txt", "-b", the "-a" goes to
      // handleOption, "in.txt" is added and sets eatTheRest, and "-b" is added as an argument;
      // with false, "-b" would be handled as an option.
      if ("--".equals(t)) {
        eatTheRest = true;
      } else if ("-".equals(t)) {
        if (stopAtNonOption) {
          eatTheRest = true;
        } else {
          commandLine.addArg(t);
        }
      } else if (t.startsWith("-")) {
        // An unknown dash token ends option processing only when stopAtNonOption is set; otherwise
        // handleOption throws UnrecognizedOptionException for it.
        if (stopAtNonOption && !getOptions().hasOption(t)) {
          eatTheRest = true;
          commandLine.addArg(t);
        } else {
          this.handleOption(t, iterator);
        }
      } else {
        commandLine.addArg(t);
        if (stopAtNonOption) {
          eatTheRest = true;
        }
      }

      if (eatTheRest) {
        while (iterator.hasNext()) {
          String str = (String) iterator.next();
          if (!"--".equals(str)) {
            commandLine.addArg(str);
          }
        }
      }
    }

    this.processProperties(properties);
    this.checkRequiredOptions();
    return commandLine;
  }

  /**
   * Skips names already on the command line. An option taking a value gets the property value only
   * if it has none yet, and a failure to add it is swallowed; the option is added either way. A
   * flag option is added only for yes, true or 1 in any letter case, so "TRUE" adds it and "no"
   * does not.
   */
  public void processProperties(Properties properties) {
    if (properties == null) {
      return;
    }

    Enumeration e = properties.propertyNames();

    while (e.hasMoreElements()) {
      String option = e.nextElement().toString();
      if (!commandLine.hasOption(option)) {
        Option opt = getOptions().getOption(option);
        //  get the value from the properties
        String value = properties.getProperty(option);
        if (opt.hasArg()) {
          if (opt.getValues() == null || opt.getValues().length == 0) {
            try {
              opt.addValueForProcessing(value);
            } catch (RuntimeException runtimeException) {
              // a value that cannot be added is ignored
            }
          }
          //  if the value is not yes, true or 1 then don't add the option
        } else if (!("yes".equalsIgnoreCase(value)
          || "true".equalsIgnoreCase(value)
          || "1".equalsIgnoreCase(value))) {
          continue;
        }
        commandLine.addOption(opt);
      }
    }
  }

  /**
   * Takes tokens as values until one is a known option starting with "-" or addValueForProcessing
   * throws, then steps back so the outer loop reads that token next. For "-D", "x", "y", "-v", the
   * values of -D are x and y. Throws MissingArgumentException if no value was taken and the
   * argument is not optional.
   */
  public void processArgs(Option opt, ListIterator iter) throws ParseException {
    while (iter.hasNext()) {
      String str = (String) iter.next();
      if (getOptions().hasOption(str) && str.startsWith("-")) {
        iter.previous();
        break;
      }

      try {
        opt.addValueForProcessing(TextUtil.stripQuotes(str));
      } catch (RuntimeException e) {
        iter.previous();
        break;
      }
    }
    if (opt.getValues() == null && !opt.hasOptionalArg()) {
      throw new MissingArgumentException(opt);
    }
  }

  public void handleOption(String str, ListIterator arg) throws ParseException {
    boolean hasOption = getOptions().hasOption(str);
    if (!hasOption) {
      throw new UnrecognizedOptionException("Unrecognized option: "
        + str, str);
    } else {
      // The clone, not the option stored in Options, receives the values and is added to the
      // command line.
      Option opt = (Option) getOptions().getOption(str)
        .clone();
      // Removing the key, and any required group below, is what keeps checkRequiredOptions from
      // reporting this option.
      if (opt.isRequired()) {
        getRequiredOptions().remove(opt.getKey());
      }

      if (getOptions().getOptionGroup(opt) != null) {
        OptionGroup group = getOptions().getOptionGroup(opt);
        if (group.isRequired()) {
          getRequiredOptions().remove(group);
        }

        group.setSelected(opt);
      }

      if (opt.hasArg()) {
        this.processArgs(opt, arg);
      }

      commandLine.addOption(opt);
    }
  }

  public void init(Options options) {
    this.options = options;
    // A new list is built so that removals during parsing leave the Options' own required set
    // untouched.
    this.requiredOptions = new ArrayList(options.getRequiredOptions());
  }

  /**
   * Options supplied only through properties never remove entries, so they still count as missing
   * here.
   */
  public void checkRequiredOptions() throws MissingOptionException {
    if (!getRequiredOptions().isEmpty()) {
      throw new MissingOptionException(getRequiredOptions());
    }
  }
}
