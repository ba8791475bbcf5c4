package bingo.dataservice.core;

/**
 * core interfaces
 */
public interface ICommandPlugin {
 
}
