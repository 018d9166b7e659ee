-- Registered majority of three inputs.
library ieee;
use ieee.std_logic_1164.all;

entity MajorityVoter is
  port (clock   : in  std_logic;
        a, b, c : in  std_logic;
        y       : out std_logic);
end MajorityVoter;

architecture rtl of MajorityVoter is
begin
  process (clock)
  begin
    if rising_edge(clock) then
      y <= (a and b) or (a and c) or (b and c);
    end if;
  end process;
end rtl;
